package com.estimote.proximity_sdk.telemetry_reporter

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.sensors.TelemetryReporter

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class TelemetryReporterFactory {

    fun create(analyticsCloud: AnalyticsCloud, reportIntervalValue: Long, reportIntervalUnit: TimeUnit, timer: Timer): TelemetryReporter =
            CloudTelemetryReporter(analyticsCloud, reportIntervalUnit.toMillis(reportIntervalValue), timer)

    /**
     * Reports nothing and never subscribes to the scan, so the telemetry scan doesn't start.
     */
    fun createDummy(): TelemetryReporter = object : TelemetryReporter {
        override fun startReporting(telemetryFullScan: Observable<EstimoteTelemetryFull>): TelemetryReporter.Handler =
                object : TelemetryReporter.Handler {
                    override fun stop() {}
                }
    }

    /**
     * Keeps the latest packet of each device and sends them as one batch with the first packet
     * that comes at least one interval after the previous upload (or the start). A failed upload
     * drops its batch.
     */
    private class CloudTelemetryReporter(
            private val analyticsCloud: AnalyticsCloud,
            private val reportIntervalMillis: Long,
            private val timer: Timer
    ) : TelemetryReporter {

        override fun startReporting(telemetryFullScan: Observable<EstimoteTelemetryFull>): TelemetryReporter.Handler {
            val latestByDevice = LinkedHashMap<String, EstimoteTelemetryFull>()
            var lastReportTime = timer.currentTimeMillis()
            val disposable = telemetryFullScan
                    .flatMapCompletable { packet ->
                        latestByDevice[packet.deviceId] = packet
                        val now = timer.currentTimeMillis()
                        if (now - lastReportTime < reportIntervalMillis) {
                            Completable.complete()
                        } else {
                            lastReportTime = now
                            val batch = latestByDevice.values.toList()
                            latestByDevice.clear()
                            analyticsCloud.sendTelemetry(batch).onErrorComplete()
                        }
                    }
                    .subscribe({ }, { })
            return object : TelemetryReporter.Handler {
                override fun stop() = disposable.dispose()
            }
        }
    }
}
