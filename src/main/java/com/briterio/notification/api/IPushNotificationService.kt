/*
 * Retrofit endpoint that fetches an edition's notifications as one ApiResult page.
 */
package com.briterio.notification.api

import com.briterio.base.model.api.ApiResult
import com.briterio.notification.entity.PushNotification
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IPushNotificationService {

    /**
     * Both path values select the event and edition. A null childEdition drops that query
     * parameter, and maxPerPage sets the page size.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/notifications")
    fun getNotifications(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") maxPerPage: Int
    ): Call<ApiResult<PushNotification>>
}
