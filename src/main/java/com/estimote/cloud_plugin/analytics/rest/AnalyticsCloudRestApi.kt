package com.estimote.cloud_plugin.analytics.rest

import com.estimote.cloud_plugin.analytics.model.CloudAnalyticsEventsBatch
import com.estimote.cloud_plugin.analytics.model.CloudTelemetryBatch
import com.estimote.cloud_plugin.analytics.model.CloudZonesBoundsResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit turns each method into an HTTP call on the base URL given to the factory. Only the zone
 * bounds call reads its response body; the uploads return a Completable.
 */
interface AnalyticsCloudRestApi {

    @GET("v2/devices/{id}/zones_bounds")
    @Suppress("RxReturnValueIgnored")
    fun getZonesBounds(@Path("id") id: String): Single<CloudZonesBoundsResponse>

    /**
     * Only success or failure of the upload reaches the caller.
     */
    @POST("v3/telemetry")
    @Suppress("RxReturnValueIgnored")
    fun postTelemetry(@Body telemetry: CloudTelemetryBatch): Completable

    @POST("v3/analytics/track_events")
    @Suppress("RxReturnValueIgnored")
    fun postAnalyticsEvents(@Body events: CloudAnalyticsEventsBatch): Completable

}
