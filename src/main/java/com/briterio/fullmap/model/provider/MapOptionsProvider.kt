/*
 * Downloads map options through a paged API call and stores them locally. Each received map is
 * either stored together with its categories and floors, or deleted when it carries a deletion
 * date. The latest live map is also cached in preferences, where getMapOptions reads it. After
 * every sync, including a failed one, a local broadcast on ACTION tells receivers registered
 * through subscribe to reload. The service is created in onCreate, which has to run before sync.
 */
package com.briterio.fullmap.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService

import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.fullmap.model.api.MapService
import com.briterio.fullmap.model.pojo.ApiMap
import com.briterio.fullmap.model.preferences.MapOptionsPreferences
import com.briterio.fullmap.model.repository.DynamicMap
import com.briterio.fullmap.model.repository.MapRepository
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Floor
import com.briterio.pois.model.database.repository.CategoryRepository
import com.briterio.pois.model.database.repository.FloorRepository

import java.util.Calendar

import retrofit2.Call

class MapOptionsProvider : DBDataProvider() {

    companion object {
        /**
         * The class's full name serves as the broadcast action, and INTENT_FILTER matches only
         * that action.
         */
        val ACTION = MapOptionsProvider::class.java.name

        val INTENT_FILTER = IntentFilter(ACTION)
    }

    /**
     * Stays null until onCreate runs, and the first page call dereferences it with !!, so that
     * call throws if sync runs earlier.
     */
    private var mMapService: MapService? = null

    override fun onCreate(context: Context) {
        super.onCreate(context)

        mMapService = Api.get(this.context).create(MapService::class.java)

        // STORES
        getMapRepository()
        getCategoryRepository()
        getFloorRepository()
    }

    /**
     * The unchecked casts throw ClassCastException if the repository registered for the entity is
     * not of the expected subtype.
     */
    private fun getMapRepository() = getRepository(DynamicMap::class.java) as MapRepository

    private fun getCategoryRepository() = getRepository(Category::class.java) as CategoryRepository

    private fun getFloorRepository() = getRepository(Floor::class.java) as FloorRepository

    fun getMapOptions(): ApiMap? = MapOptionsPreferences.loadMapOptions(context, Api.getGson())

    fun sync() {
        // These identifiers are read once, so every page of this sync uses the same ones.
        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val childEdition = Api.childEdition(context)

        val mapRepository = getMapRepository()
        val categoryRepository = getCategoryRepository()
        val floorRepository = getFloorRepository()

        try {
            object : PagedCall<ApiMap>(context) {

                override fun getFirstPageCall(): Call<ApiResult<ApiMap>> =
                    mMapService!!.getMapOptions(festival, edition, childEdition, 50)

                /**
                 * When a map is deleted, only the map row is removed, and its stored categories
                 * and floors are left in place.
                 */
                override fun onReceivedObject(apiMap: ApiMap, latestLocalChangeDate: Calendar?): Boolean {
                    if (apiMap.deletedAt == null) {
                        announceModificationDate(apiMap.modifiedAt)

                        // STORE MAP
                        val map = apiMap.asDynamicMap()
                        mapRepository.addOrReplace(map)

                        // STORE CATEGORIES
                        storeCategories(categoryRepository, apiMap.id, apiMap.categories)

                        // STORE FLOORS
                        storeFloors(floorRepository, apiMap.id, apiMap.floors)

                        // This is overwritten for every live map received, so when there are
                        // several maps, the last one received is the one getMapOptions returns.
                        MapOptionsPreferences.saveMapOptions(context, Api.getGson(), apiMap)
                    } else {
                        announceModificationDate(apiMap.deletedAt)
                        // A null id becomes the string "null" here.
                        mapRepository.deleteById(apiMap.id.toString())
                    }

                    return false
                }
            }.start(context, ApiMap::class.java, "dynamicap")
        } catch (e: Exception) {
            // Failures are only logged, and the broadcast below is still sent.
            ServiceProvider.get(LoggingService::class.java).log(this, e)
        }

        // The intent carries no extras, so receivers must query the repositories again.
        val intent = Intent(ACTION)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun storeCategories(
        categoryRepository: CategoryRepository,
        mapId: Int?,
        categories: MutableList<Category>?
    ) {
        categories?.forEach {
            if (it.deletedAt != null) {
                categoryRepository.deleteById(it.getId())
            } else {
                // For example, " ff0000 " becomes "#ff0000". Its HSV value drops from 1.0 to 0.8,
                // which gives the stroke "#CC0000".
                if (!TextUtils.isEmpty(it.color)) {
                    it.color = it.color!!.trim()
                    if (!it.color!!.startsWith("#")) {
                        it.color = "#" + it.color!!
                    }
                    try {
                        val c = Color.parseColor(it.color)

                        val hsv = FloatArray(3)
                        Color.colorToHSV(c, hsv)
                        hsv[2] *= 0.8f // Darken the stroke by 20%
                        val result = Color.HSVToColor(hsv)
                        // Masking removes the alpha byte, so the format always prints exactly six
                        // hex digits.
                        it.setStrokeColor(String.format("#%06X", 0xFFFFFF and result))
                    } catch (e: Exception) {
                        it.color = null
                        it.setStrokeColor(null)
                    }
                } else {
                    it.color = null
                    it.setStrokeColor(null)
                }

                // When mapId is null, this stores the string "null".
                it.mapId = mapId.toString()

                categoryRepository.addOrReplace(it)
            }
        }
    }

    private fun storeFloors(
        floorRepository: FloorRepository,
        mapId: Int?,
        floors: MutableList<Floor>?
    ) {
        floors?.forEach {
            if (it.deletedAt != null) {
                floorRepository.deleteById(it.id)
            } else {
                it.mapId = mapId.toString()

                floorRepository.addOrReplace(it)
            }
        }
    }

    fun subscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * A null id returns null without querying the repository.
     */
    fun getMap(mapId: String?) = if (mapId != null) getMapRepository().select(mapId) else null

    /**
     * Counts map rows whose "published" column equals the string "1".
     */
    fun isAnyMapPublished() =
        getMapRepository().select().where(EqualsFilter("published", "1")).count() > 0

    /**
     * Preferences are not cleared here, so getMapOptions still returns the last saved options.
     */
    fun deleteAll() {
        getMapRepository().deleteAll()
        getCategoryRepository().deleteAll()
        getFloorRepository().deleteAll()
    }

}
