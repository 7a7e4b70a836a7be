package com.briterio.interests.api

import co.selrania.android.orm.type.ImageSet
import com.google.gson.annotations.SerializedName

/**
 * Holds one interest as parsed by Gson, with snake_case JSON keys mapped through SerializedName.
 * Every field except id is nullable, and the defaults apply only when the Kotlin constructor is
 * called without those arguments.
 */
data class ApiInterest(
    val id: Int,
    val name: String?,
    val summary: String?,
    val image: ImageSet?,
    @SerializedName("modified_at") val modifiedAt: String?,
    @SerializedName("deleted_at") val deletedAt: String?,
    val published: Boolean? = true,
    val priority: Int? = 0,
    @SerializedName("default_state") val defaultState: Boolean? = false,
    @SerializedName("reset_onboarding") val resetOnboarding: Boolean? = false
)
