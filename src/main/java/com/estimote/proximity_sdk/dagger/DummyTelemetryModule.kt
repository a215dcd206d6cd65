/*
 * Telemetry module variant used when telemetry reporting is off.
 */
package com.estimote.proximity_sdk.dagger

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.internal_plugins_api.sensors.TelemetryReporter
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporterFactory

import java.util.concurrent.TimeUnit

class DummyTelemetryModule(reportIntervalValue: Long, reportIntervalUnit: TimeUnit) : TelemetryModule(reportIntervalValue, reportIntervalUnit) {

    /**
     * Ignores the cloud and timer and returns the factory's dummy reporter; the interval given to
     * the constructor is unused here.
     */
    override fun providesTelemetryReporter(analyticsCloud: AnalyticsCloud,
                                  timer: Timer): TelemetryReporter {
        return TelemetryReporterFactory().createDummy()
    }

}
