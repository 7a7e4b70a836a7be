package com.briterio.gamification.provider

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.serviceprovider.core.logging.LoggingService

import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.gamification.api.ApiBadge
import com.briterio.gamification.api.ApiBadgeErrorResponse
import com.briterio.gamification.api.ApiGame
import com.briterio.gamification.api.BadgeService
import com.briterio.gamification.api.GamesService
import com.briterio.gamification.api.mergeApiData
import com.briterio.gamification.api.toBadge
import com.briterio.gamification.model.Badge
import com.briterio.gamification.model.Game
import com.briterio.gamification.repository.BadgeRepository
import com.briterio.gamification.repository.GamesRepository
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityprovider.UserIdentity

import retrofit2.Response

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GamesDataProvider : DBDataProvider() {

    companion object {
        const val ACTION_GAME_UPDATED = "GamesDataProvider.gameUpdated"
    }

    internal lateinit var apiService: GamesService
    private lateinit var badgeService: BadgeService
    internal lateinit var gamesRepository: GamesRepository
    internal lateinit var badgesRepository: BadgeRepository

    override fun onCreate(context: Context) {
        super.onCreate(context)

        apiService =
            Api.createRestAdapterBuilder(context).build().create(GamesService::class.java)

        val coreApp = CoreApp.from(context)
        // functionApiUrl must be set before onCreate runs. A null value throws here and the
        // provider is never initialised.
        badgeService =
            Api.createRestAdapterBuilder(context)
                .baseUrl(coreApp.functionApiUrl!!)
                .build()
                .create(BadgeService::class.java)

        // Both repositories live in the shared "global" database. The casts require that database
        // to register these repository subclasses.
        gamesRepository =
            DatabaseStorage.getDatabase(context, "global", null)
                .getRepository(Game::class.java) as GamesRepository
        badgesRepository =
            DatabaseStorage.getDatabase(context, "global", null)
                .getRepository(Badge::class.java) as BadgeRepository
    }

    /**
     * Sends request to get games list from backend and stores that to db
     */
    fun sync() {
        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val childEdition = Api.childEdition(context)

        try {
            val task = SyncTask(
                this@GamesDataProvider,
                festival,
                edition,
                childEdition,
                context
            )
            // The "games" key is passed with ApiGame, and the task receives this provider so it
            // can call back, for example into storeBadges.
            task.start(context, ApiGame::class.java, "games")
            // Without a badge id: the event tracker and open overviews reload the stored badges.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_GAME_UPDATED))
        } catch (e: Exception) {
            // Failures while starting the sync are only logged, and sync returns normally.
            ServiceProvider[LoggingService::class.java].log(this@GamesDataProvider, e)
        }
    }

    internal fun storeBadges(game: ApiGame) {
        game.badges?.forEach { apiBadge ->
            val isDeleted = apiBadge.deleted_at != null
            // check whether badge has been unpublished or not
            val isPublished = apiBadge.published != false
            // Deleted or unpublished badges are removed locally, so they stop appearing after the
            // next sync.
            if (!isDeleted && isPublished) {
                val badgeToSave = badgesRepository.select(apiBadge.id.toString())
                if (badgeToSave == null) {
                    badgesRepository.add(apiBadge.toBadge(game.id.toString()))
                } else {
                    // An existing row is merged rather than replaced, so locally kept fields such
                    // as unlock state can survive, depending on mergeApiData.
                    badgeToSave.mergeApiData(apiBadge, game.id.toString())
                    badgesRepository.addOrReplace(badgeToSave)
                }
            } else {
                badgesRepository.deleteById(apiBadge.id)
            }
        }
    }

    /**
     * Updates the locked/unlocked state of a badge in the database
     */
    fun updateBadgeState(id: String, isUnlocked: Boolean) {
        badgesRepository.update()
            .where(EqualsFilter(Badge.COLUMN_ID, id))
            .set(Badge.COLUMN_IS_UNLOCKED, if (isUnlocked) "1" else "0")
            .run()
    }

    /**
     * loads a game from the database
     * and returns it or null if the game was not found
     */
    fun loadGame(gameId: String): Game? {
        return gamesRepository.select(gameId)
    }

    /**
     * load badges for a game by gameId
     */
    fun loadBadges(gameId: String): List<Badge> {
        return badgesRepository
            .select()
            .where(
                EqualsFilter(Badge.COLUMN_GAME_ID, gameId)
            )
            .orderBy(OrderBy.create(Badge.COLUMN_PRIORITY, Order.ASC))
            .all()
    }

    /**
     * load badges that have an app event trigger
     * and have not been unlocked yet
     */
    fun loadBadgesForEventTrigger(): List<Badge> {
        // Event-trigger candidates are the locked app-event badges, in ascending priority order.
        return badgesRepository
            .select()
            .where(
                AndFilter(
                    EqualsFilter(Badge.COLUMN_IS_UNLOCKED, "0"),
                    EqualsFilter(Badge.COLUMN_TRIGGER, Badge.TRIGGER_APP_EVENT)
                )
            )
            .orderBy(OrderBy.create(Badge.COLUMN_PRIORITY, Order.ASC))
            .all()
    }

    /**
     * returns badge by id
     */
    fun getBadgeById(badgeId: String): Badge? {
        return badgesRepository.findById(badgeId)
    }

    /**
     * returns list of locally unlocked badge ids
     */
    fun getLocallyUnlockedBadgeIds(): List<Int> {
        return badgesRepository.getLocallyUnlockedBadgeIds()
    }

    /**
     * unlocks achievement via a request to the backend
     * @param gameId id of the game the achievement belongs to
     * @param queryMap composition of query params to be attached to the query request
     * @param callback returns achievement id or reason for failure if error
     */
    fun unlockBadgeViaAPI(
        gameId: String?,
        queryMap: HashMap<String, String> = hashMapOf(),
        callback: ((isUnlocked: Boolean, badgeId: String?, badgeError: String?) -> Unit)? = null
    ) {
        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val identity: UserIdentity? = IdentityProviderManager.getInstance().currentIdentity

        // A new scope is created on every call, so the request is not tied to any lifecycle and is
        // not cancelled with this provider.
        CoroutineScope(Dispatchers.IO).launch {
            var response: Response<ApiBadge>? = null
            var error: ApiBadgeErrorResponse? = null
            var apiBadge: ApiBadge
            var badge: Badge? = null

            try {
                response = badgeService.unlockBadge(
                    xIdToken = identity?.idToken,
                    xAccessToken = identity?.accessToken,
                    idToken = identity?.idToken,
                    clientDeviceId = CoreApp.from(context).getGeneratedUUID(),
                    externalId = identity?.id,
                    email = identity?.email,
                    firstName = identity?.firstName,
                    lastName = identity?.lastName,
                    festival = festival,
                    edition = edition,
                    gameId = gameId?.toInt(),
                    queryParameters = queryMap
                ).execute()

                // A missing body throws here. The catch block then treats it like any other
                // failure, so nothing is stored for that response.
                apiBadge = response.body()!!

                // With a null gameId no Badge is built, so addOrReplace receives null and no id is
                // broadcast.
                badge = gameId?.let { apiBadge.toBadge(it) }
                badge?.isUnlocked = true
                badgesRepository.addOrReplace(badge)

                // Unlocking any badge other than the completion badge triggers a check for the
                // completion badge. This also runs when the unlocked badge came from
                // unlockCompletionBadge itself via unlockBadge, but the completion badge skips
                // this branch, so the recursion stops after one level.
                if (badge?.trigger != Badge.TRIGGER_GAME_COMPLETED) {
                    // A null gameId fails here after the badge was already stored, so the callback
                    // is skipped.
                    unlockCompletionBadge(gameId!!)
                }

                if (badge?.trigger == Badge.TRIGGER_APP_EVENT ||
                    badge?.trigger == Badge.TRIGGER_GAME_COMPLETED
                ) {
                    // Only app-event and game-completed unlocks notify listeners of
                    // ACTION_GAME_UPDATED from this path.
                    sendBroadCastForUnlockingGame(badge?.id_2.toString())
                }

                // The callback is posted to the main looper because this block runs on the IO
                // dispatcher.
                Handler(Looper.getMainLooper()).post {
                    callback?.invoke(true, badge?.id_2.toString(), null)
                }
            } catch (e: Exception) {
                ServiceProvider[CrashLoggingService::class.java].logException(e)
                // Only 400, 403 and 404 responses pass an error title and message to the callback.
                // Any other failure, including a null body on success or a non-numeric gameId,
                // still reports failure to the callback, with null title and message.
                if (listOf(400, 403, 404).contains(response?.code())) {
                    val errorBody = response?.errorBody()

                    // A malformed or empty error body leaves error null, and the callback still
                    // reports failure with null title and message.
                    try {
                        error = Api.getGson().fromJson(
                            errorBody?.string(),
                            ApiBadgeErrorResponse::class.java
                        )
                    } catch (exception: Exception) {}

                    Handler(Looper.getMainLooper()).post {
                        callback?.invoke(false, error?.error_title, error?.error_message)
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.invoke(false, null, null)
                    }
                }
            }
        }
    }

    /**
     * unlocks the completion badge of a game, if there is one left to unlock
     * @param gameId id of the game
     */
    fun unlockCompletionBadge(gameId: String) {
        val completionBadgeToUnlock = badgesRepository.getCompletionBadgeToUnlock(gameId)
        if (completionBadgeToUnlock != null) {
            unlockBadge(completionBadgeToUnlock)
        }
    }

    /**
     * attempts to unlock achievement through API if it requires validation or locally if not
     * @param badge achievement badge
     */
    fun unlockBadge(badge: Badge) {
        // Badges needing validation go through the backend asynchronously. The others are flipped
        // locally and broadcast at once.
        if (badge.requiresValidation) {
            unlockBadgeViaAPI(
                gameId = badge.gameId,
                queryMap = hashMapOf("id" to badge.id_2.toString())
            )
        } else {
            // The unlock state is stored as the strings "1" and "0". loadBadgesForEventTrigger
            // filters on "0", so the two must stay in step.
            updateBadgeState(id = badge.id_2.toString(), isUnlocked = true)
            sendBroadCastForUnlockingGame(badge.id_2.toString())
        }
    }

    private fun sendBroadCastForUnlockingGame(badgeId: String) {
        val intent = Intent()
            .setAction(ACTION_GAME_UPDATED
        )
        // Receivers read the unlocked badge's id from the "badge_id" extra as a String.
        intent.putExtra("badge_id", badgeId)

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
