/*
 * Serves stage records from the local database and keeps them in step with the server. Read
 * methods run a StageRepository cursor query and turn it into a list, some of them passing it
 * through sort, which drops stages the user excluded and orders the rest by the user's saved stage
 * order. sync pages through the stage endpoint. It normalises each stage's colour and stores the
 * stage with its tag links, or deletes it when it is removed or unpublished, then broadcasts
 * ACTION locally once the paged call completes. onCreate must run before sync, since it builds the
 * service the first page call uses.
 */
package com.briterio.performers.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.collections.collections.observable.CursorCollection
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.performers.model.api.StageService
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.model.database.repository.StageRepository
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository
import java.util.Calendar
import java.util.Vector
import retrofit2.Call

class StageDataProvider : DBDataProvider() {
    /**
     * Built in onCreate; sync dereferences it with !!, so calling sync before onCreate throws.
     */
    private var mStageService : StageService? = null

    /**
     * Fetched from getRepository on every access rather than cached; the two repositories below
     * work the same way, cast to their specific repository types.
     */
    private val tagRepo : BaseRepository<Tag>
        get() = getRepository<Tag>(Tag::class.java!!)
    private val tagLinkRepo : EntityTagLinkRepository
        get() = getRepository<EntityTagLink>(EntityTagLink::class.java!!) as EntityTagLinkRepository

    private val stageRepository : StageRepository
        get() = getRepository<Stage>(Stage::class.java!!) as StageRepository


    override fun onCreate(context: Context) {
        super.onCreate(context)

        mStageService = Api.get(this.context).create(StageService::class.java)

        initTables()
    }

    /**
     * The results are discarded; the method only asks getRepository for the stage, performance and
     * artist repositories, and findAllWithPerformanceForDay and getAllStagesForDay call it before
     * querying.
     */
    private fun initTables() {
        stageRepository
        getRepository<Performance>(Performance::class.java!!)
        getRepository<Artist>(Artist::class.java!!)
    }

    /**
     * includeHidden is forwarded to sort; when false, stages in the user's excluded set are
     * dropped.
     */
    fun findAllWithPerformanceForDay(dayId: Int, tagsFilter: String?, filterMode: String?, includeHidden: Boolean): List<Stage> {
        initTables()

        val c = stageRepository.cursorFindAllWithPerformanceForDay(dayId, tagsFilter, filterMode)
        val objs = stageRepository.getObjectListFromCursor(c)
        return sort(objs, includeHidden)
    }

    /**
     * Copies the cursor-backed collection into a Vector and sorts with includeHidden left false,
     * so getStagesForDay and getFavoriteStagesForDay never return excluded stages.
     */
    private fun sort(stagesCursorCollection: CursorCollection<Stage>): List<Stage> {
        val list = Vector<Stage>(stagesCursorCollection.size())
        for (stage in stagesCursorCollection) {
            list.add(stage!!)
        }
        return sort(list)
    }

    /**
     * Example: saved order ["3","1"] and stages 1, 2, 3 give indices 1, -1, 0, so the result is 2,
     * 3, 1. Stages absent from the saved order get -1 and come first, keeping their input order
     * because sortedBy is stable.
     */
    private fun sort(stages: List<Stage>, includeHidden: Boolean = false): List<Stage> {
        val scheduleStages = UserPreferences.getOrderedScheduleStages(context)
        val excludedScheduledStages = UserPreferences.getExcludedScheduleStages(context)

        // Stage ids are turned into strings because the preference collections are searched with
        // string ids.
        val targetArray = if (!includeHidden)
            stages.filter { !excludedScheduledStages.contains("${it.id}") }
        else
            stages

        // Follow the user's preferred stage order
        return targetArray.sortedBy { scheduleStages.indexOf("${it.id}") }
    }

    fun find(id: String): Stage? {
        return stageRepository.findById(id)
    }

    fun findByExternalId(externalId: String): Stage? {
        return stageRepository.findByExternalId(externalId)
    }

    fun getStagesForDay(dateId: Int, tagsFilter: String?, filterMode: String?): List<Stage> {
        val cursor = stageRepository.cursorFindForDay(dateId, tagsFilter, filterMode)
        val objs = CursorCollection<Stage>(stageRepository, cursor)
        return sort(objs)
    }

    fun getFavoriteStagesForDay(dateId: Int, favorites: Set<String>, tagsFilter: String?, filterMode: String?): List<Stage> {
        val cursor = stageRepository.cursorFindFavoritesForDay(dateId, favorites, tagsFilter, filterMode)
        val objs = CursorCollection<Stage>(stageRepository, cursor)
        return sort(objs)
    }

    /**
     * Unlike the day queries that go through sort, this result is returned unsorted and
     * unfiltered.
     */
    fun getAllStagesForDay(dateId: Int, tagsFilter: String?, filterMode: String?): List<Stage> {
        initTables()

        val c = stageRepository.cursorFindAllForDay(dateId, tagsFilter, filterMode)
        val objs = stageRepository.getObjectListFromCursor(c)

        return objs
    }

    fun getAllStages(tagsFilter: String?, filterMode: String?): List<Stage> {
        val c = stageRepository.cursorFindAll(tagsFilter, filterMode)
        val objs = stageRepository.getObjectListFromCursor(c)

        return objs
    }

    /**
     * Receivers get the ACTION broadcast sent when a sync completes; pair each call with
     * unsubscribe.
     */
    fun subscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * Festival, edition and child edition are read once here and captured by the first-page call.
     */
    fun sync() {
        val festival: String = Api.festival(context)
        val edition: String = Api.edition(context)
        val childEdition = Api.childEdition(context)
        val call = object : PagedCall<Stage>(context) {
            override fun getFirstPageCall(): Call<ApiResult<Stage>> {
                return mStageService!!.getStages(festival, edition, childEdition, 100)
            }

            override fun onReceivedObject(stage: Stage, latestLocalChangeDate: Calendar?): Boolean {
                // Only stages without deleted_at that are published are stored; any other stage is
                // removed locally along with its tag links.
                if ((stage.deleted_at == null) && stage.published) {
                    announceModificationDate(stage.modified_at)

                    // Example: " ff8800 " is trimmed and prefixed to "#ff8800". A value such as
                    // "red" becomes "#red", which Color.parseColor rejects, so the colour is
                    // cleared to null.
                    if (!TextUtils.isEmpty(stage.color)) {
                        stage.color = stage.color!!.trim { it <= ' ' }
                        if (!stage.color!!.startsWith("#")) {
                            stage.color = "#" + stage.color
                        }

                        try {
                            Color.parseColor(stage.color)
                        } catch (e: Exception) {
                            stage.color = null
                        }

                    } else {
                        stage.color = null
                    }

                    stageRepository.addOrUpdate(stage)

                    if (stage.apiTags != null) {
                        for (apiTag in stage.apiTags!!) {
                            val tag = apiTag.asDbTag()
                            tagRepo.addOrReplace(tag)

                            val link = EntityTagLink()
                            link.stage_id = "${stage.id}"
                            link.itemType = "stage"
                            link.tag_id = tag.id
                            // The link id is built only from the tag id, item type and stage id.
                            // For example, tag "t1" on stage 7 gives "t1-stage-7", so addOrReplace
                            // on a resync can match an existing link when ids match.
                            link.linkId = link.tag_id + "-" + link.itemType + "-" + link.stage_id

                            tagLinkRepo.addOrReplace(link)
                        }
                    }
                } else {
                    // Unpublished stages without deleted_at are still removed but announce no
                    // date.
                    if (stage.deleted_at != null) {
                        announceModificationDate(stage.deleted_at)
                    }

                    stageRepository.deleteById(stage.id)
                    tagLinkRepo.deleteTagLinks("stage", stage.id)
                }

                // Passes deleted_at when it is non-empty, otherwise modified_at, together with
                // latestLocalChangeDate; the Boolean result goes back to PagedCall.
                return isDateBeforeModifiedDate(if (TextUtils.isEmpty(stage.deleted_at)) stage.modified_at else stage.deleted_at, latestLocalChangeDate)
            }

            override fun onFailure(page: Int, error: Exception) {
                super.onFailure(page, error)
                // The error is also reported to the crash logging service after the base handling.
                ServiceProvider[CrashLoggingService::class.java].logException(error)
            }

            override fun onCompleted() {
                super.onCompleted()
                // The action string matches INTENT_FILTER, so receivers added through subscribe
                // get this broadcast.
                val intent = Intent(ACTION)
                LocalBroadcastManager.getInstance(this@StageDataProvider.context).sendBroadcast(intent)
            }
        }

        call.start(context, Stage::class.java, "stages")
    }

    fun searchStages(query: String): List<Stage> {
        val cursor = stageRepository.cursorSearch(query)
        val objs = stageRepository.getObjectListFromCursor(cursor)

        return objs
    }

    fun findPerformancesForStage(stageId: String): List<Performance> {
        stageRepository.cursorFindPerformances(stageId)
        val list = listOf<Performance>()

        return list
    }

    /**
     * Removes every stage, then the tag links of the stages.
     */
    fun deleteAll() {
        stageRepository.deleteAll()
        tagLinkRepo.deleteAllTagLinks("stage")
    }

    companion object {
        /**
         * The action string is this class's fully qualified name, and INTENT_FILTER matches
         * exactly that action.
         */
        val ACTION = "${StageDataProvider::class.java.name}"
        val INTENT_FILTER = IntentFilter(ACTION)
    }
}
