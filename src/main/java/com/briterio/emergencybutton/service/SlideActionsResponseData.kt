package com.briterio.emergencybutton.service

/**
 * The slide-to-trigger actions of the emergency screen.
 */
data class SlideActionsResponseData(val actions: List<SlideAction>?) {

    /**
     * type is "call", "sms", "whatsapp" or "link"; value is the number or address.
     */
    data class SlideAction(val type: String?, val text: String?, val value: String?)
}
