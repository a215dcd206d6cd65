/*
 * Provides a telemetry reporter that sends to AnalyticsCloud at the interval given to the module,
 * timed by a SystemTimer. Both are kept once per ProximityObserverScope.
 */
package com.estimote.proximity_sdk.dagger

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.internal_plugins_api.sensors.TelemetryReporter
import com.estimote.proximity_sdk.telemetry_reporter.SystemTimer
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporterFactory

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

@ProximityObserverScope
@Module
open class TelemetryModule(private val reportIntervalValue: Long, private val reportIntervalUnit: TimeUnit) {
    @Provides
    @ProximityObserverScope
    fun providesTimer(): Timer = SystemTimer()

    /**
     * The interval value and unit pass through unchanged. AnalyticsCloud must be bound by another
     * module of the component.
     */
    @Provides
    @ProximityObserverScope
    open fun providesTelemetryReporter(analyticsCloud: AnalyticsCloud, timer: Timer): TelemetryReporter =
            TelemetryReporterFactory().create(analyticsCloud, reportIntervalValue, reportIntervalUnit, timer)
}
