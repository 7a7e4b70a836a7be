/*
 * Keeps a map of template variables, mostly fields of the signed-in user's identity, and
 * substitutes them into URLs written with {{key}} placeholders. One instance is created on first
 * use and reused. The map is loaded from a JSON string in shared preferences when the instance is
 * built. Every change rewrites the whole map as JSON, so it survives restarts, while updateUri
 * reads only the in-memory map.
 */
package com.briterio.base.navigation

import android.content.Context
import android.net.Uri
import co.selrania.android.application.prefs.SharedPrefsProperty
import com.briterio.base.model.api.Api
import com.briterio.identityprovider.UserIdentity
import com.google.gson.reflect.TypeToken

/**
 * Holds values that can be used as {{key}} variables in URLs,
 * e.g. the user token variable can be used to insert a user token into a URL.
 */
class TemplateStorage private constructor(context: Context) {

    companion object {
        private var _storage: TemplateStorage? = null

        /**
         * Only the first context passed is used; later calls return the same instance whatever
         * context they pass.
         */
        fun sharedInstance(context: Context): TemplateStorage {
            if (_storage == null) {
                _storage = TemplateStorage(context)
            }
            return _storage!!
        }

        const val USER_TOKEN = "user_token"
        const val USER_ACCESS_TOKEN = "access_token"
        const val USER_ID_TOKEN = "id_token"
        const val USER_REFRESH_TOKEN = "refresh_token"
        const val USER_ID = "user_id"
        const val USERNAME = "username"
        const val USER_LOGIN_PROVIDER = "user_login_provider"
        const val USER_FIRST_NAME = "user_firstname"
        const val USER_EMAIL = "user_email"
        const val USER_PHONE = "user_phone"
    }

    // Storage
    private var _templateVariablesStorage: String? by SharedPrefsProperty(null, "TemplateStorage", context = context)
    private var templateVariables: MutableMap<String, String?> = mutableMapOf()

    private fun writeToStorage() {
        // Serializes a copy of the whole map on each call, so batch setters like
        // addTemplateVariables write once per key.
        _templateVariablesStorage = Api.getGson().toJson(templateVariables.toMap())
    }

    init {
        val typeOfT = object : TypeToken<Map<String, String?>>() {}.type

        // Falls back to an empty map when nothing is stored or Gson returns null for the stored
        // text.
        templateVariables = _templateVariablesStorage?.let { stored ->
            Api.getGson().fromJson<Map<String, String?>>(stored, typeOfT)?.toMutableMap()
        } ?: mutableMapOf()
    }

    fun addTemplateVariables(identity: UserIdentity) {
        // User token for login with url
        addTemplateVariable(USER_TOKEN, identity.accessToken)
        // Both token keys receive the same access token.
        addTemplateVariable(USER_ACCESS_TOKEN, identity.accessToken)
        addTemplateVariable(USER_ID_TOKEN, identity.idToken)
        addTemplateVariable(USER_REFRESH_TOKEN, identity.refreshToken)
        addTemplateVariable(USER_ID, identity.id)
        addTemplateVariable(USERNAME, identity.username)
        addTemplateVariable(USER_LOGIN_PROVIDER, identity.identityProvider)
        addTemplateVariable(USER_FIRST_NAME, identity.firstName)
        addTemplateVariable(USER_EMAIL, identity.email)
        addTemplateVariable(USER_PHONE, identity.phoneNumber)
    }

    fun removeUserIdentityVariables() {
        removeTemplateVariable(USER_TOKEN)
        removeTemplateVariable(USER_ACCESS_TOKEN)
        removeTemplateVariable(USER_ID_TOKEN)
        removeTemplateVariable(USER_REFRESH_TOKEN)
        removeTemplateVariable(USER_ID)
        removeTemplateVariable(USERNAME)
        removeTemplateVariable(USER_LOGIN_PROVIDER)
        removeTemplateVariable(USER_FIRST_NAME)
        removeTemplateVariable(USER_EMAIL)
        removeTemplateVariable(USER_PHONE)
    }

    fun addTemplateVariable(key: String, value: String?) {
        templateVariables[key] = value

        writeToStorage()
    }

    fun removeTemplateVariable(key: String) {
        // Keeps the key with a null value instead of deleting it; updateUri then replaces its
        // placeholder with an empty string.
        addTemplateVariable(key, null)
    }

    fun updateUri(uri: Uri): Uri {
        return updateUri(uri.toString())
    }

    fun updateUri(uri: String?): Uri {
        var updatedUrl = uri ?: ""

        // Each stored key is replaced literally, e.g. "path/{{user_id}}" with user_id "42" becomes
        // "path/42", while placeholders without an entry stay in the text.
        templateVariables.forEach { (key, value) ->
            updatedUrl = updatedUrl.replace("{{$key}}", value ?: "")
        }

        return Uri.parse(updatedUrl)
    }

}
