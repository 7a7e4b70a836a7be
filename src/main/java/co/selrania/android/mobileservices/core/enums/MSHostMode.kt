/*
 * The two outcomes of the device services check made by MSCore.init.
 */
package co.selrania.android.mobileservices.core.enums

/**
 * Which mobile services the device offers for push, maps and location.
 */
enum class MSHostMode {
    GOOGLE_SERVICES,
    NONE
}
