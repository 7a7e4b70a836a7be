/*
 * A Gson-mapped user profile that groups event and edition identifiers, install details,
 * permission flags, push registration, favourites, an optional identity and game badges into
 * nested data classes. Top-level properties use their snake_case names directly as JSON keys,
 * while nested classes map camelCase properties to snake_case keys with SerializedName.
 */
package com.briterio.user.model.provider

import android.os.Build
import com.google.gson.annotations.SerializedName

data class UserProfile(
        val id: String,
        val event_identifier: String,
        val edition_identifier: String,

        val current_edition: String?,
        val install: Installation,
        val permissions: Permission,

        val notifications: Notification?,
        val favourites: Favourites,
        val identity: Identity?,

        val game_badges: List<Int>
) {

    /**
     * Each list holds integer IDs, one list per kind of favourite item.
     */
    data class Favourites(
            val artists: List<Int>,
            val performances: List<Int>,
            val pois: List<Int>,
            val interests: List<Int>,
            val vendors: List<Int>
    )

    /**
     * Bluetooth defaults to false when a Kotlin caller omits it, and both location flags keep
     * their JSON names through SerializedName.
     */
    data class Permission(
            val notifications: Boolean,
            @SerializedName("location_in_use")
            val locationWhileInUse: Boolean,
            @SerializedName("location_always")
            val locationBackground: Boolean,
            val camera: Boolean,
            val bluetooth: Boolean = false
    )

    /**
     * When built in Kotlin without them, the two device fields default to the Build values of the
     * device running the app.
     */
    data class Installation(
            val platform: String,
            val locale: String,
            val timezone: String,
            @SerializedName("os_version")
            val osVersion: String,
            @SerializedName("app_version")
            val appVersion: String,
            @SerializedName("git_sha1")
            val gitSha1: String,
            @SerializedName("screen_resolution")
            val screenResolution: String,


            @SerializedName("device_manufacturer")
            val deviceManufacturer: String = Build.MANUFACTURER,
            @SerializedName("device_model")
            val deviceModel: String = Build.MODEL
    )


    /**
     * The push token and endpoint ARN may be null, but the reminder flag is always required.
     */
    data class Notification(
            @SerializedName("push_token")
            val pushToken: String?,
            @SerializedName("endpoint_arn")
            val endpointArn: String?,
            @SerializedName("allow_remote_reminders")
            val allowRemoteReminders: Boolean
    )

    /**
     * Every text field is nullable, but both marketing consent flags are plain Booleans.
     */
    data class Identity(
            @SerializedName("id")
            val id: String?,
            @SerializedName("login_provider")
            val loginProvider: String?,
            @SerializedName("first_name")
            val firstName: String?,
            @SerializedName("last_name")
            val lastName: String?,
            @SerializedName("email_address")
            val email: String?,
            @SerializedName("phone_number")
            val phoneNumber: String?,
            @SerializedName("email_address_opt_in")
            val emailMarketingConsent: Boolean,
            @SerializedName("phone_number_opt_in")
            val phoneMarketingConsent: Boolean
    )
}
