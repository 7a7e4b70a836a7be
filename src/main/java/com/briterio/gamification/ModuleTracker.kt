/*
 * Unlocks badges when analytics events carry a matching event identifier. setup stores the games
 * data provider and registers for the "GamesDataProvider.gameUpdated" broadcast, which reloads the
 * badge list. load fills the list, and isLoaded reports whether that has happened. track reads the
 * lateinit list, so calling it before load throws UninitializedPropertyAccessException. The hashed
 * user id is ignored and the tracker returns itself.
 */
package com.briterio.gamification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.analytics.Tracker
import com.briterio.base.analytics.IModuleTracker
import com.briterio.base.model.provider.DataProviders
import com.briterio.gamification.model.Badge
import com.briterio.gamification.provider.GamesDataProvider

class ModuleTracker : IModuleTracker()
{
	// -------------------------------------------------------------------------------------------------
	// region Member Variables
	// -------------------------------------------------------------------------------------------------

	private lateinit var gamesDataProvider: GamesDataProvider

	/**
	 * Whether this is initialized is the loaded flag, so the list has no separate state.
	 */
	private lateinit var badges: List<Badge>

	// -------------------------------------------------------------------------------------------------
	// endregion

	// -------------------------------------------------------------------------------------------------
	//region Lifecycle
	// -------------------------------------------------------------------------------------------------

	override fun setup(context: Context, debuggable: Boolean)
	{
		super.setup(context, debuggable)

		// Must be set before load or the receiver runs, since both depend on it.
		gamesDataProvider = DataProviders.from(context).get(GamesDataProvider::class.java)

		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("GamesDataProvider.gameUpdated"))
	}

	// -------------------------------------------------------------------------------------------------
	override fun isLoaded(): Boolean
	{
		// Becomes true after the first load. Later reloads only replace the list.
		return this::badges.isInitialized
	}

	// -------------------------------------------------------------------------------------------------
	override fun load()
	{
		// The whole list is replaced, never merged, so badges missing from the new result stop
		// matching.
		badges = gamesDataProvider.loadBadgesForEventTrigger()
	}

	// -------------------------------------------------------------------------------------------------
	override fun setHashedUserId(hashedUserId: String?): Tracker?
	{
		// The id is discarded. Returning this satisfies the Tracker return type.
		return this
	}

	// -------------------------------------------------------------------------------------------------
	override fun track(eventName: String, type: String, properties: Map<String, String>?)
	{
		// Events with no properties or no "event_identifier" match nothing. eventIdentifier is
		// compared by its toString text.
		badges.forEach {
			// The whole identifier matches, alone or before an id suffix: "lineup_view" matches
			// "lineup_view/3", and "artist_detail_view/1" does not match "artist_detail_view/12".
			// Every matching badge is unlocked on every matching event.
			if (properties != null && properties["event_identifier"] != null && (properties["event_identifier"]!! == it.eventIdentifier.toString() || properties["event_identifier"]!!.startsWith("${it.eventIdentifier}/")))
			{
				gamesDataProvider.unlockBadge(it)
			}
		}
	}

	// -------------------------------------------------------------------------------------------------
	private val receiver: BroadcastReceiver = object : BroadcastReceiver()
	{
		override fun onReceive(context: Context?, intent: Intent?)
		{
			// Reloading after a game update lets later track calls see that update's badges.
			load()
		}
	}

	// -------------------------------------------------------------------------------------------------
	//endregion
}
