/*
 * Signs a user in and out through the Cognito hosted web UI and exposes the outcome as an
 * IdentityProvider for the settings list and the intake flow. initialize must run first. It builds
 * the user pool and the Auth client from string resources and registers this object as the Auth
 * handler, so onSuccess, onFailure and onSignout are driven by that client. authenticate starts a
 * session from an intake activity or opens CognitoIntakeActivity otherwise. The redirect back
 * arrives as a deep link, which canHandleDeepLink hands to getTokens. On success the tokens become
 * a UserIdentity stored in template variables and analytics, and each login state change is
 * broadcast through IdentityProviderManager.
 */
package com.briterio.identityproviders

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazonaws.mobileconnectors.cognitoauth.Auth
import com.amazonaws.mobileconnectors.cognitoauth.AuthUserSession
import com.amazonaws.mobileconnectors.cognitoauth.handlers.AuthHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.regions.Regions
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.navigation.TemplateStorage
import com.briterio.identityprovider.IdentityProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityprovider.UserIdentity
import com.briterio.identityproviders.view.CognitoIntakeActivity
import com.briterio.identityproviders.view.CognitoIntakeFragment
import com.briterio.intake.IntakeStep
import com.briterio.intake.view.IntakeActivity
import com.briterio.identityProvider.cognito.R as CognitoR

class CognitoIdentityProvider : IdentityProvider(), AuthHandler {

    companion object {
        const val IDENTITY_PROVIDER = "cognito_hosted"
        const val ANALYTICS_NAME = "cognito"
        const val PREF_SEEN_INTAKE = "Intake.Seen"

    }

    override val title: String
        get() = context.getString(R.string.settings_cognito_login_title)

    override val description: String
        get() = context.getString(R.string.settings_cognito_login_body)

    override val priority: Int
        get() = 11

    override val showInSettings: Boolean
        get() = true

    /**
     * isAuthenticating makes this read true between receiving the redirect and onSuccess or
     * onFailure, so the settings switch stays on while tokens are exchanged.
     */
    override val authenticated: Boolean
        get() = authenticator.isAuthenticated || isAuthenticating

    private var currentIdentity: UserIdentity? = null

    override val identity: UserIdentity?
        get() = currentIdentity

    fun setIdentity(userIdentity: UserIdentity?) {
        currentIdentity = userIdentity
    }

    /**
     * These three are set only in initialize; reading any member that uses them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authenticator: Auth
    private lateinit var userPool: CognitoUserPool
    private lateinit var context: Context

    /**
     * Holds the session's access token JWT after onSuccess and is cleared in onSignout.
     */
    var accessToken: String? = null
        private set

    /**
     * Set only when authenticate runs from an intake activity. It stays set after being invoked,
     * so later results from the Auth client, including deep-link token exchanges, reach the same
     * callback.
     */
    private var loginCallback: ((Boolean, String?) -> Unit)? = null
    private var isAuthenticating = false


    override fun initialize(context: Context) {
        super.initialize(context)
        // Stores the application context so this long-lived provider keeps no reference to an
        // activity.
        this.context = context.applicationContext

        val region = context.getString(CognitoR.string.cognitoRegion)
        val userPoolId = context.getString(CognitoR.string.cognitoUserPoolId)
        val appClientId = context.getString(CognitoR.string.cognitoUserPoolAppClientId)
        val redirectUri = context.getString(CognitoR.string.cognitoRedirectUrl)
        val signOutUri = context.getString(CognitoR.string.cognitoSignOutUrl)

        // Kept for onSignout, which signs out the pool's current user.
        userPool = CognitoUserPool(
            context,
            userPoolId,
            appClientId,
            null,
            Regions.fromName(region),
        )

        authenticator = Auth.Builder()
            .setApplicationContext(context)
            .setAppClientId(appClientId)
            // An empty or literal "null" secret means the app client has no secret
            .setAppClientSecret(context.getString(CognitoR.string.cognitoUserPoolAppClientSecret).takeIf { it.isNotEmpty() && it != "null"})
            .setAppCognitoWebDomain(context.getString(CognitoR.string.cognitoCustomDomain))
            .setUserPoolId(userPoolId)
            .setSignInRedirect(redirectUri)
            .setSignOutRedirect(signOutUri)
            .setAuthHandler(this)
            .build()

        // Tries to restore a cached session without showing the web UI; the outcome is reported to
        // this object as the Auth handler.
        authenticator.getSessionWithoutWebUI()
    }

    override fun authenticate(activity: Activity, callback: (Boolean, String?) -> Unit) {
        // Only intake screens start the hosted sign-in directly. From anywhere else the user is
        // sent to CognitoIntakeActivity, and callback is neither stored nor invoked, so a settings
        // switch stays on until it is resynced.
        if (activity is IntakeActivity || activity is CognitoIntakeActivity) {
            loginCallback = callback
            authenticator.getSession(activity)
        } else
            activity.startActivity(Intent(activity, CognitoIntakeActivity::class.java))
    }

    override fun canHandleDeepLink(context: Context, uri: Uri, options: Bundle?): Boolean {
        // A "login" host returns true only when context is an Activity; "logout", the callback
        // host and other hosts return the superclass result.
        if (uri.host == "login") {
            (context as? Activity)?.let {activity ->
                authenticate(activity) { _, _ -> }
                return true
            }
        } else if (uri.host == "logout") {
            unauthenticate()
        } else if (uri.host == "cognito_auth_callback"){
            // Set before the token exchange so authenticated already reads true; onSuccess or
            // onFailure resets it.
            isAuthenticating = true
            authenticator.getTokens(uri)
        }
        return super.canHandleDeepLink(context, uri, options)
    }

    override fun onSuccess(session: AuthUserSession?) {
        accessToken = session?.accessToken?.jwtToken
        // The callback runs before currentIdentity and analytics are updated, so code in it that
        // reads identity still sees the previous value.
        loginCallback?.invoke(true, null)
        currentIdentity = UserIdentity(
            IDENTITY_PROVIDER,
            session?.username,
            session?.username,
            session?.accessToken?.jwtToken,
            session?.refreshToken?.token,
            session?.idToken?.jwtToken
        ).also { identity ->
            TemplateStorage.sharedInstance(context).addTemplateVariables(identity)
        }
        Analytics.getAnalyticsEnvironment().setAccountUserId(session?.username)
        IdentityProviderManager.broadcastLoginStateChanged(context)

        isAuthenticating = false
    }

    override fun onFailure(e: Exception?) {
        loginCallback?.invoke(false, null)
        isAuthenticating = false
    }

    /**
     * Clears every piece of local sign-in state: template variables, identity, access token and
     * the pool's current user. It also resets the analytics account fields and logs logout start
     * and success around that work.
     */
    override fun onSignout() {
        val analytics = Analytics.getAnalytics()
        analytics.trackAccountLogoutStart(ANALYTICS_NAME)

        TemplateStorage.sharedInstance(context).removeUserIdentityVariables()
        currentIdentity = null

        accessToken = null
        userPool.currentUser?.signOut()

        Analytics.getAnalyticsEnvironment().setAccountUserId(null)
        Analytics.getAnalyticsEnvironment().setAccountUserEmailAddress(null)
        analytics.trackAccountLogoutSuccess(ANALYTICS_NAME)

        IdentityProviderManager.broadcastLoginStateChanged(context)
    }

    override fun unauthenticate() {
        // This only starts the sign-out and resets local flags and analytics. The identity, token
        // and template variables are cleared in onSignout when the Auth client reports completion.
        authenticator.signOut(false)
        isAuthenticating = false

        Analytics.getAnalyticsEnvironment().setAccountUserId(null)
        Analytics.getAnalyticsEnvironment().setAccountUserEmailAddress(null)
        IdentityProviderManager.broadcastLoginStateChanged(context)
    }

    /**
     * Returns a single intake step showing CognitoIntakeFragment until PREF_SEEN_INTAKE is true in
     * preferences named after this class. From then on it returns the superclass steps.
     */
    override fun getIntakeSteps(context: Context): List<IntakeStep> {
        return if (context.getSharedPreferences(
                javaClass.name,
                Context.MODE_PRIVATE
            ).getBoolean(PREF_SEEN_INTAKE, false)
        ) {
            super.getIntakeSteps(context)
        } else listOf(IntakeStep(
            490,
            true,
            true,
            CognitoIntakeFragment::class.java
        ))
    }

}
