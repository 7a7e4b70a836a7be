/*
 * Fetches heat map points from a Retrofit service at the app's function API base URL. The
 * festival, edition and child edition identifiers from Api are passed to that call. Each request
 * carries an x-protect header, which an interceptor adds on a client derived from Api's OkHttp
 * client. The service is built lazily on first use from the context the DataProvider base holds.
 * The call runs on the IO dispatcher. Any exception is logged and turned into a null result.
 */
package com.briterio.fullmap.model.manager

import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.fullmap.R
import com.briterio.fullmap.model.api.IHeatMapService
import com.briterio.fullmap.model.model.HeatMapPoints
import com.briterio.fullmap.model.provider.MapOptionsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HeatMapManager : DataProvider() {

    private val editionDataProvider by lazy {
        DataProviders
            .from(context)
            .get(EditionDataProvider::class.java)
    }

    private val crowdConnectedSurface by lazy {
        context
            .getString(R.string.crowdConnectedSurface)
            .let {
                when {
                    it.isEmpty() -> ""
                    else -> it
                }
            }
    }

    private val mapOptions by lazy {
        DataProviders
            .from(context)
            .get(MapOptionsProvider::class.java)
            .getMapOptions()
    }

    /**
     * Built once, on the first getHeatMap call. newBuilder returns a new client, so the
     * interceptor is not added to Api's shared client.
     */
    private val heatMapService by lazy {
        // Intercept the request and add the x-protect header
        val okHttpClient = Api
            .getOkHttpClient(context)
            .newBuilder()
            .addInterceptor {
                val builder = it
                    .request()
                    .newBuilder()

                // The header value is read from resources on every request, not cached.
                val xProtect = context.getString(com.briterio.base.R.string.x_Protect)
                builder.addHeader("x-protect", xProtect)

                it.proceed(builder.build())
            }
            .build()

        Retrofit
            .Builder()
            .baseUrl(CoreApp.from(context).functionApiUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(Api.getGson()))
            .build()
            .create(IHeatMapService::class.java)
    }

    /**
     * Returns null both when an exception is thrown and when Retrofit gives no body, as with a
     * non-2xx status. Callers cannot tell these two cases apart.
     */
    suspend fun getHeatMap(): HeatMapPoints? =
        withContext(Dispatchers.IO) {
            try {
                // These identifier lookups sit inside the try, so a failure here is logged and
                // gives null, just like a network error.
                val festival = Api.festival(context)
                val edition = Api.edition(context)
                val childEdition = Api.childEdition(context)

                heatMapService
                    .getHeatMap(festival, edition, childEdition)
                    .body()
            }
            catch (e: Exception) {
                // The manager itself is passed as the log source together with the exception.
                ServiceProvider
                    .get(LoggingService::class.java)
                    .log(this, e)

                null
            }
        }

}
