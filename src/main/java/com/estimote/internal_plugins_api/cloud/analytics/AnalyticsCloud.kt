package com.estimote.internal_plugins_api.cloud.analytics

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Uploads what the SDK observed: telemetry of scanned devices and proximity analytics events.
 */
interface AnalyticsCloud {
    fun getZonesBounds(deviceId: String): Single<ZonesBounds>

    fun sendTelemetry(telemetry: List<EstimoteTelemetryFull>): Completable

    fun sendAnalyticsEvents(deviceInfo: DeviceGeneralInfo, events: List<AnalyticsEvent>): Completable
}

/**
 * One proximity event, e.g. type "enter" for an identifier watched at a trigger distance in metres.
 */
data class AnalyticsEvent(val type: String, val identifier: String, val distance: Double, val timestamp: Long)

/**
 * The inner and outer zone bounds of a device, in metres.
 */
data class ZonesBounds(val inner: Double, val outer: Double)
