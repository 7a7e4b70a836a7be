/*
 * Holds one intake page's fragment class together with its priority and its required and indicator
 * flags.
 */
package com.briterio.intake

import androidx.fragment.app.Fragment

data class IntakeStep(
    val priority: Int,
    val required: Boolean,
    val showIndicator: Boolean,
    val page: Class<out Fragment>,
)
