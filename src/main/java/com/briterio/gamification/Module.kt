/*
 * Turns "games" URIs into badge screens and shows a snackbar when a game-update broadcast names a
 * badge. open reads up to three path segments, in order game id, section and item. From them it
 * builds an unlock detail screen, a badge detail screen or the game's badge overview, and hands
 * every other URI to the superclass. onCreate registers the receiver with LocalBroadcastManager
 * for "GamesDataProvider.gameUpdated". The receiver looks up the data provider on each broadcast
 * and stores it in the lateinit field before using it.
 */
package com.briterio.gamification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.briterio.base.IModule
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.gamification.provider.GamesDataProvider
import com.briterio.gamification.view.BadgeDetailFragment
import com.briterio.gamification.view.BadgeOverviewFragment
import unnamed.SnackbarUtil

class Module : IModule
{
	// -------------------------------------------------------------------------------------------------
	//region Members
	// -------------------------------------------------------------------------------------------------

	private lateinit var gamesDataProvider: GamesDataProvider

	// -------------------------------------------------------------------------------------------------
	//endregion

	// -------------------------------------------------------------------------------------------------
	//region Lifecycle
	// -------------------------------------------------------------------------------------------------

	override fun onCreate(context: Context)
	{
		super.onCreate(context)

		// receiver is a property initialized during construction, so it already exists here even
		// though it is declared further down.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("GamesDataProvider.gameUpdated"))
	}

	// -------------------------------------------------------------------------------------------------
	override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment?
	{
		// Only the host is checked, not the scheme. Examples: "games/g1/badges/unlock" opens the
		// unlock screen, "games/g1/badges/b7" opens detail for b7, and "games/g1" opens the
		// overview for g1.
		if (uri.host == "games")
		{
			// getOrNull gives null for missing segments, so short paths reach the later branches
			// instead of throwing.
			val gameId: String? = uri.pathSegments?.getOrNull(0)
			val section: String? = uri.pathSegments?.getOrNull(1)
			val item: String? = uri.pathSegments?.getOrNull(2)

			// This check must come before the generic badge branch, or "unlock" would be treated
			// as a badge id.
			if (section == "badges" && item == "unlock")
			{
				// All query parameters plus gameId. For "games/g1/badges/unlock?code=ab" the map
				// is {code=ab, gameId=g1}. Because the gameId pair comes last, hashMapOf lets it
				// overwrite a query parameter of the same name.
				val queryPairs = uri.queryParameterNames.map { it to uri.getQueryParameter(it) }.toTypedArray() + ("gameId" to gameId)
				val queryMap = if (queryPairs.isEmpty()) HashMap<String, String?>() else hashMapOf(*queryPairs)

				val bundle = Bundle()
				// HashMap is Serializable, which putSerializable requires.
				bundle.putSerializable("queryMap", queryMap)
				bundle.putBoolean("BadgeDetailFragment.Arg.UnlockBadge", true)
				bundle.loadUriQueryParams(uri)

				val fragment = BadgeDetailFragment()
				fragment.arguments = bundle
				return fragment
			}
			else if (section == "badges" && item != null)
			{
				val bundle = Bundle()
				bundle.putString("BadgeDetailFragment.Arg.BadgeID", item)
				bundle.loadUriQueryParams(uri)

				val fragment = BadgeDetailFragment()
				fragment.arguments = bundle
				return fragment
			}
			else if (section == null && gameId != null)
			{
				val bundle = Bundle()
				bundle.putString("BadgeOverviewFragment.Arg.GameID", gameId)
				bundle.loadUriQueryParams(uri)

				val fragment = BadgeOverviewFragment()
				fragment.arguments = bundle
				return fragment
			}
		}

		return super.open(context, uri, options)
	}

	// -------------------------------------------------------------------------------------------------
	private val receiver: BroadcastReceiver = object : BroadcastReceiver()
	{
		override fun onReceive(context: Context?, intent: Intent?)
		{
			val badgeId = intent?.getStringExtra("badge_id")

			// Broadcasts without a context or a badge_id extra are ignored.
			if (context != null && badgeId != null)
			{
				this@Module.gamesDataProvider = DataProviders.from(context).get(GamesDataProvider::class.java)
				SnackbarUtil.showNotificationOnBadgeUnlock(context, this@Module.gamesDataProvider.getBadgeById(badgeId))
			}
		}
	}

	// -------------------------------------------------------------------------------------------------
	//endregion
}
