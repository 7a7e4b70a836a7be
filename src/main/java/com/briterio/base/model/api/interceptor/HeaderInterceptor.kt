/*
 * Adds client headers to every outgoing OkHttp request, and more for one platform host. Language,
 * platform, app version and OS SDK level go on all requests. For the platform host it adds a
 * protection token from string resources. For paths there under /function/ it also adds identity
 * tokens, the generated app user id and URL-encoded account fields. Each value is read from
 * CoreApp and the identity manager when the request is sent. A missing identity, or any null
 * field, only leaves out its header.
 */
package com.briterio.base.model.api.interceptor

import android.content.Context
import android.os.Build
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityprovider.UserIdentity
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Holds only the context; every header value is fetched again inside intercept, so nothing is
 * cached between requests.
 */
class HeaderInterceptor(context: Context) : Interceptor {
    private val context: Context
    init {
        this.context = context
    }
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        // Request customization: add request headers
        val requestBuilder: Request.Builder = original.newBuilder()
            .header("Accept-Language", language)
            .header("x-platform", "android")
            .header("x-app-version", CoreApp.from(context).appVersion)
            .header("x-os-version", Build.VERSION.SDK_INT.toString())


        // The resource token is added only when the request has no x-protect header yet. A value
        // set by the caller is kept, because builder.header() would otherwise replace it.
        if (original.url.host == "app.eventplatform.example") {
            if (original.header("x-protect") == null) {
                val token: String = context.getString(R.string.x_Protect)
                requestBuilder.header("x-protect", token)
            }
        }

        //if it is a cloud functions call
        if (original.url.host == "app.eventplatform.example" && original.url.encodedPath.startsWith("/function/") ) {

            // Looked up on each function request. When it is null, every account header is
            // skipped, but x-app-user-id is still sent.
            val identity: UserIdentity? = IdentityProviderManager.initialize(context).currentIdentity
            if (identity != null) {
                val idToken = identity.idToken
                // The same id token is sent under two header names.
                if(idToken!=null) {
                    requestBuilder.header("x-account-token", idToken)
                    requestBuilder.header("x-account-id-token", idToken)
                }
            }
            if (identity != null) {
                val accessToken = identity.accessToken
                if(accessToken!=null) {
                    requestBuilder.header("x-account-access-token", accessToken)
                }
            }
            //add this app user id
            requestBuilder.header("x-app-user-id", CoreApp.from(context).getGeneratedUUID())


            if (identity != null) {
                val id = identity.id
                if (id != null) {
                    // URLEncoder form-encodes in UTF-8, so "Ana María" becomes "Ana+Mar%C3%ADa".
                    // This keeps the value ASCII, which OkHttp requires of header values.
                    val idEncoded: String = URLEncoder.encode(
                        id,
                        "utf-8"
                    )
                    requestBuilder.header("x-account-id", idEncoded)
                }
            }
            if (identity != null) {
                val email = identity.email
                if (email != null) {
                    val emailEncoded: String = URLEncoder.encode(
                        email,
                        "utf-8"
                    )
                    requestBuilder.header("x-account-email", emailEncoded)
                }
            }
            if (identity != null) {
                val firstName = identity.firstName
                if (firstName != null) {
                    val firstNameEncoded: String = URLEncoder.encode(
                        firstName, "utf-8"
                    )
                    requestBuilder.header("x-account-first-name", firstNameEncoded)
                }
            }
            if (identity != null) {
                val lastName = identity.lastName
                if (lastName != null) {
                    val lastNameEncoded: String = URLEncoder.encode(
                        lastName,
                        "utf-8"
                    )
                    requestBuilder.header("x-account-last-name", lastNameEncoded)
                }
            }

        }


        // Built only after all conditional headers are set, so the forwarded request carries every
        // one of them.
        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }

    /**
     * A getter rather than a stored field, so a locale change shows up on the next request.
     */
    private val language: String
        get() {
            return CoreApp.from(context).currentLocale
        }
}
