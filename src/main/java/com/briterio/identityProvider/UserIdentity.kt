/*
 * Describes a signed-in user. The constructor values (provider name and sign-in tokens) take part
 * in the data class's equals, hashCode and copy; the mutable profile fields in the body do not.
 */
package com.briterio.identityprovider

/**
 * The signed-in user as an IdentityProvider knows it: the sign-in tokens, plus the profile fields a
 * provider may fill in.
 */
data class UserIdentity(
    val identityProvider: String,
    val id: String?,
    val username: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val idToken: String?,
) {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    /**
     * Both marketing opt-ins start false until a provider sets them.
     */
    var emailMarketingOptIn: Boolean = false
    var phoneMarketingOptIn: Boolean = false
}
