/*
 * Checks that artist favourites follow a remote users API once the user signs in through the
 * Cognito identity provider. The test seeds three artists with external ids and posts one
 * favourite straight to the server's users-api endpoint. It then signs in with a hand-built
 * session and waits for that favourite to arrive locally. Finally it changes favourites locally
 * and polls the server until it reports the same lists. waitFor pumps the main looper between
 * checks, since none of this finishes within the calls themselves.
 */
package com.briterio.dataconnectors

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.util.Base64
import co.selrania.android.orm.base.BaseRepository
import com.amazonaws.mobileconnectors.cognitoauth.AuthUserSession
import com.amazonaws.mobileconnectors.cognitoauth.tokens.AccessToken
import com.amazonaws.mobileconnectors.cognitoauth.tokens.IdToken
import com.amazonaws.mobileconnectors.cognitoauth.tokens.RefreshToken
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityproviders.CognitoIdentityProvider
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.provider.FavoritesDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FavoritesConnectorTest {

    // A device reports its battery with a sticky broadcast, which the app reads when its first screen opens
    @Before
    fun battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    // The users API as another device of the same user sees it
    private fun users(method: String, body: String? = null): String {
        // Every request sends refresh-1 as the Cognito-Token, matching the refresh token handed to
        // the session below.
        val connection = URL("http://127.0.0.1:${ContentServer.PORT}/users-api/favorites/").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Cognito-Token", "refresh-1")
        body?.let {
            connection.doOutput = true
            // A body, when given, is written before the response is read, and the whole response
            // is returned as a string.
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    /**
     * Up to 100 tries 50 ms apart, about five seconds, idling the main looper before each check.
     * It returns false rather than failing, so the caller decides what to assert.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun favouritesFollowTheUsersApiOnceSignedInWithCognito() {
        val server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        try {
            val app = RuntimeEnvironment.getApplication()
            @Suppress("UNCHECKED_CAST")
            val artists = DatabaseStorage.get(app).getRepository(Artist::class.java) as BaseRepository<Artist>
            // Artists are written straight into the database, so the sync finds local rows for the
            // external ids the server uses.
            artists.addOrReplace(Artist().apply { id = 1; external_id = "ext-1" })
            artists.addOrReplace(Artist().apply { id = 2; external_id = "ext-2" })
            // The type-panel tag makes artist 3 count as a panel, which is why ext-3 appears under
            // panels below.
            artists.addOrReplace(Artist().apply { id = 3; external_id = "ext-3"; filterableTags = "type-panel" })
            val favorites = DataProviders.from(app).get(FavoritesDataProvider::class.java)
            // Before sign-in, this favourite exists only on the server.
            users("POST", """{"artist_id":"ext-1"}""")

            // Signing in syncs: the server's favourite arrives
            val token = listOf("""{"alg":"none"}""", """{"username":"alex","exp":4102444800}""")
                .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) } + ".sig"
            IdentityProviderManager[CognitoIdentityProvider::class]
                .onSuccess(AuthUserSession(IdToken(token), AccessToken(token), RefreshToken("refresh-1")))
            // Sign-in alone must bring ext-1 down as a favourite of artist 1.
            assertTrue(waitFor { favorites.isFavoritedArtist(1) })

            // Local changes go to the server, a panel to the panels
            favorites.setFavoritedArtist(3, true)
            favorites.setFavoritedArtist(1, false)
            // The result of this wait is not checked; the assertion below repeats the request, so
            // a timeout fails there.
            waitFor { users("GET") == """{"artists":[],"panels":[{"id":"ext-3"}]}""" }
            assertEquals("""{"artists":[],"panels":[{"id":"ext-3"}]}""", users("GET"))
        } finally {
            server.stop()
        }
    }
}
