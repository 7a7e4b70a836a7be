/*
 * Keeps local favourite artists and panels in step with the remote users API, on IO coroutines.
 * requireSync merges the server's favourites into the local store and then calls upload. upload
 * sends the difference between the local ids and a stored set of ids last known to be on the
 * server. initialize must run first, since context is lateinit. onAppLaunched registers receivers
 * so that local favourite changes trigger upload and login changes trigger a full sync. Without a
 * Cognito identity, neither does anything.
 */
package com.briterio.dataconnectors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.dataconnector.DataConnector
import com.briterio.dataconnector.eurosonic.R
import com.briterio.dataconnectors.eurosonic.api.ApiFavoriteArtist
import com.briterio.dataconnectors.eurosonic.api.ApiFavoritePanel
import com.briterio.dataconnectors.eurosonic.api.IEurosonicService
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityproviders.CognitoIdentityProvider
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TYPE_ARTISTS = "type-artist"
/**
 * Matched against the space-separated filterableTags to pick the panel endpoints instead of the
 * artist ones.
 */
private const val TYPE_PANELS = "type-panel"

/**
 * Keeps the favourite artists and panels in step with the user's favourites at the festival's users
 * API, while the user is signed in with Cognito (its refresh token identifies the user there).
 */
class EurosonicDataConnector : DataConnector() {

	private lateinit var context: Context

	/**
	 * Built on first use, which needs initialize to have set context.
	 */
	private val service: IEurosonicService by lazy {
		Api.createRestAdapterBuilder(context)
			.baseUrl(context.getString(R.string.dataConnectorApiUrl))
			.build()
			.create(IEurosonicService::class.java)
	}

	private val favorites get() = DataProviders.from(context).get(FavoritesDataProvider::class.java)
	private val artists get() = DataProviders.from(context).get(ArtistDataProvider::class.java)

	// The artist ids the server is known to hold, to tell local additions from removals.
	private val prefs get() = context.getSharedPreferences(javaClass.name, Context.MODE_PRIVATE)

	/**
	 * This is null unless the current identity comes from the Cognito provider; the refresh token
	 * is sent in a header.
	 */
	private val token: String?
		get() = IdentityProviderManager.getInstance().currentIdentity
			?.takeIf { it.identityProvider == CognitoIdentityProvider.IDENTITY_PROVIDER }?.refreshToken

	private val favoritesReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			CoroutineScope(Dispatchers.IO).launch { upload() }
		}
	}

	private val loginReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) = requireSync()
	}

	override fun initialize(context: Context) {
		this.context = context.applicationContext
	}

	override fun onAppLaunched() {
		favorites.subscribeOnArtists(favoritesReceiver)
		IdentityProviderManager.registerLoginStateChanged(context, loginReceiver)
	}

	/**
	 * Adds the server's favourites to the local ones, then sends the local ones the server lacks.
	 */
	override fun requireSync() {
		val token = token ?: return
		CoroutineScope(Dispatchers.IO).launch {
			try {
				// A null body ends the sync without touching local favourites.
				val remote = service.getFavorites(token).execute().body() ?: return@launch
				// Server external ids are mapped to local ids, and ids with no local match are
				// dropped. Panels are stored locally as artists too.
				val ids = (remote.artists + remote.panels).mapNotNull { artists.findByExternalId(it.id)?.id }
				// The server's set is saved before adding, so upload sends only additions. For
				// example, with server {1,2} and local {2,3}, local becomes {1,2,3}, synced is
				// {1,2}, and upload adds 3.
				prefs.edit().putStringSet(KEY_SYNCED, ids.map { "$it" }.toSet()).commit()
				ids.filterNot { favorites.isFavoritedArtist(it) }.forEach { favorites.setFavoritedArtist(it, true) }
				upload()
			} catch (e: Exception) {
				ServiceProvider.get(CrashLoggingService::class.java).logException(e)
			}
		}
	}

	/**
	 * Sends what changed locally since the server was last in step: additions and removals.
	 */
	@Synchronized
	private fun upload() {
		val token = token ?: return
		val local = favorites.getFavoriteArtistIds().toSet()
		val synced = prefs.getStringSet(KEY_SYNCED, emptySet())!!
		try {
			(local - synced).forEach { send(token, it, true) }
			(synced - local).forEach { send(token, it, false) }
			// The synced set is replaced only if no send throws. Otherwise the old set stays, and
			// the next upload resends every difference, including those already sent.
			prefs.edit().putStringSet(KEY_SYNCED, local).commit()
		} catch (e: Exception) {
			ServiceProvider.get(CrashLoggingService::class.java).logException(e)
		}
	}

	private fun send(token: String, artistId: String, add: Boolean) {
		val artist = artists.find(artistId) ?: return
		val externalId = artist.external_id ?: return
		// A panel is recognised by the exact "type-panel" token among its tags.
		val call = if (artist.filterableTags?.split(" ")?.contains(TYPE_PANELS) == true) {
			ApiFavoritePanel(externalId).let { if (add) service.addFavoritePanel(token, it) else service.removeFavoritePanel(token, it) }
		} else {
			ApiFavoriteArtist(externalId).let { if (add) service.addFavoriteArtist(token, it) else service.removeFavoriteArtist(token, it) }
		}
		// The response is not inspected; only an exception stops upload.
		call.execute()
	}

	companion object {
		private const val KEY_SYNCED = "Favorites.Synced"
	}
}
