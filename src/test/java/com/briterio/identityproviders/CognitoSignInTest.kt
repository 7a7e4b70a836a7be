/*
 * Follows the Cognito provider's login state from the settings screen. The switch on its settings
 * row opens the sign-in activity. A session passed to the success callback stores the identity and
 * fills the access-token template. The logout link plus the sign-out callback clear the identity
 * again. A receiver registered through the identity manager collects every login-state broadcast
 * so the test can count them, and each broadcast is seen only after the main looper is idled.
 */
package com.briterio.identityproviders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.util.Base64
import androidx.appcompat.widget.SwitchCompat
import com.amazonaws.mobileconnectors.cognitoauth.AuthUserSession
import com.amazonaws.mobileconnectors.cognitoauth.tokens.AccessToken
import com.amazonaws.mobileconnectors.cognitoauth.tokens.IdToken
import com.amazonaws.mobileconnectors.cognitoauth.tokens.RefreshToken
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.navigation.TemplateStorage
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityproviders.view.CognitoIntakeActivity
import com.briterio.privacy.view.TermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CognitoSignInTest {

    // A device reports its battery with a sticky broadcast, which the app reads when its first screen opens
    @Before
    fun battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    /**
     * Builds a three-part dotted token: the header and the payload, each encoded URL-safe Base64
     * without padding or line breaks, followed by a literal "sig" part. This gives the SDK's token
     * classes a well-formed token whose payload carries the claims.
     */
    private fun jwt(payload: String) = listOf("""{"alg":"none"}""", payload)
        .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) } + ".sig"

    @Test
    fun settingsToggleStartsTheSignInAndTheSessionAndSignOutAnnounceTheLoginState() {
        val activity = Robolectric.buildActivity(TermsActivity::class.java).setup().get()
        val cognito = IdentityProviderManager[CognitoIdentityProvider::class]
        val changes = mutableListOf<Intent>()
        // Registered before any sign-in action, so every change from here on lands in the list.
        IdentityProviderManager.registerLoginStateChanged(activity, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                changes += intent
            }
        })

        // Signed out, the settings row's switch opens the sign-in screen
        val row = cognito.getSettingsItems(activity, null).single().view
        row.findViewById<SwitchCompat>(R.id.btnToggle).performClick()
        assertEquals(CognitoIntakeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The session the hosted UI hands back
        val token = jwt("""{"username":"alex","exp":4102444800}""")
        cognito.onSuccess(AuthUserSession(IdToken(token), AccessToken(token), RefreshToken("refresh-1")))
        shadowOf(Looper.getMainLooper()).idle()
        // Handing over the session announces exactly one login-state change.
        assertEquals(1, changes.size)
        assertEquals("refresh-1", IdentityProviderManager.getInstance().currentIdentity?.refreshToken)
        // The access-token placeholder in the template is replaced by the raw token string.
        assertEquals("briterio://x?t=$token", TemplateStorage.sharedInstance(activity).updateUri("briterio://x?t={{access_token}}").toString())

        // The logout link starts the sign-out; the SDK's sign-out callback clears the identity
        CoreApp.from(activity).open(activity, Uri.parse("briterio://logout"))
        cognito.onSignout()
        shadowOf(Looper.getMainLooper()).idle()
        // The logout link and the sign-out callback bring two more changes, three in all, and
        // leave no current identity.
        assertEquals(3, changes.size)
        assertNull(IdentityProviderManager.getInstance().currentIdentity)
    }
}
