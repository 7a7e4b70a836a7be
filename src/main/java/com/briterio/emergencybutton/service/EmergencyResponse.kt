package com.briterio.emergencybutton.service

/**
 * The created emergency report.
 */
data class EmergencyResponse(val id: String?)
