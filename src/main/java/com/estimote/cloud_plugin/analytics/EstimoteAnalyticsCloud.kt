/*
 * Adapts the REST interface to AnalyticsCloud. Each method calls one endpoint, reshapes data where
 * the API model differs, and sends the call through inBackground.
 */
package com.estimote.cloud_plugin.analytics

import com.estimote.cloud_plugin.analytics.model.CloudAnalyticsEventsBatch
import com.estimote.cloud_plugin.analytics.model.CloudTelemetry
import com.estimote.cloud_plugin.analytics.model.CloudTelemetryBatch
import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsEvent
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests run on the io scheduler; completion arrives on the Android main thread.
 */
internal class EstimoteAnalyticsCloud(private val api: AnalyticsCloudRestApi) : AnalyticsCloud {

    /**
     * The response envelope is unwrapped, so callers get only its zonesBounds.
     */
    override fun getZonesBounds(deviceId: String) = api.getZonesBounds(deviceId).map { it.zonesBounds }.inBackground()

    override fun sendTelemetry(telemetry: List<EstimoteTelemetryFull>) =
        api.postTelemetry(CloudTelemetryBatch(telemetry.map {
            // Copies five fields of each full telemetry packet into the upload model; an empty
            // list still builds an empty batch.
            CloudTelemetry(it.deviceId, it.temperature, it.batteryVoltage, it.rssi, it.timestamp)
        })).inBackground()

    /**
     * The device info and its events travel together in one request body.
     */
    override fun sendAnalyticsEvents(deviceInfo: DeviceGeneralInfo, events: List<AnalyticsEvent>) =
        api.postAnalyticsEvents(CloudAnalyticsEventsBatch(deviceInfo, events)).inBackground()

    /**
     * Both overloads apply the same pair: subscribeOn sets where the request runs, and observeOn
     * sets where subscribers see the result.
     */
    private fun Completable.inBackground(): Completable =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun <T> Single<T>.inBackground(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
