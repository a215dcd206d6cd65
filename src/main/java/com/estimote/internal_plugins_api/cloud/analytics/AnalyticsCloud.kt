package com.estimote.internal_plugins_api.cloud.analytics

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import io.reactivex.Completable

/**
 * Uploads what the SDK observed: telemetry of scanned devices and proximity analytics events.
 */
interface AnalyticsCloud {
    fun getZonesBounds(deviceId: String): Completable

    fun sendTelemetry(telemetry: List<EstimoteTelemetryFull>): Completable

    fun sendAnalyticsEvents(deviceInfo: DeviceGeneralInfo, events: List<AnalyticsEvent>): Completable
}

/**
 * One proximity event, e.g. type "enter" for an identifier watched at a trigger distance in metres.
 */
data class AnalyticsEvent(val type: String, val identifier: String, val distance: Double, val timestamp: Long)
