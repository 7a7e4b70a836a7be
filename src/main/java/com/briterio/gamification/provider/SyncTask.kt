/*
 * Syncs games from the API page by page through PagedCall. A game that is deleted or unpublished
 * is removed together with its badges; any other game is stored, and its badges are merged. Each
 * game reports its date through announceModificationDate, and the callback returns how that date
 * compares with the latest local change.
 */
package com.briterio.gamification.provider

import android.content.Context
import android.text.TextUtils
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.gamification.api.ApiGame
import com.briterio.gamification.api.toGame
import retrofit2.Call
import java.util.Calendar

/**
 * Pages through the games: a deleted or unpublished game is removed with its badges, the others
 * are stored and their badges merged.
 */
internal class SyncTask(
    private val provider: GamesDataProvider,
    private val festival: String,
    private val edition: String,
    private val childEdition: String?,
    context: Context
) : PagedCall<ApiGame>(context) {

    /**
     * The first page asks for 50 games per page.
     */
    override fun getFirstPageCall(): Call<ApiResult<ApiGame>> = provider.apiService.getGames(festival, edition, childEdition, 50)

    override fun onReceivedObject(game: ApiGame, latestLocalChangeDate: Calendar?): Boolean {
        // A game counts as gone when it has a deletion date or is explicitly unpublished; a null
        // published flag keeps it.
        if (game.deletedAt != null || game.published == false) {
            announceModificationDate(game.deletedAt)
            // The game is deleted by its id as a string, the form getId gives; its badges are
            // deleted by the numeric game id.
            provider.gamesRepository.deleteById(game.id.toString())
            provider.badgesRepository.deleteByGameId(game.id)
        } else {
            announceModificationDate(game.modifiedAt)
            provider.gamesRepository.addOrReplace(game.toGame())
            provider.storeBadges(game)
        }
        // The deletion date is used when it is present and non-empty, otherwise the modification
        // date, and that date is compared against latestLocalChangeDate.
        return isDateBeforeModifiedDate(if (TextUtils.isEmpty(game.deletedAt)) game.modifiedAt else game.deletedAt, latestLocalChangeDate)
    }
}
