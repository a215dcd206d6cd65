/*
 * Dagger module that assembles the proximity observer stack from the monitor, repository,
 * analytics, scanner and telemetry dependencies. Both providers use the same configuration's
 * onErrorAction, so errors from the use case and from the observer reach one handler.
 */
package com.estimote.proximity_sdk.dagger

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.sensors.TelemetryReporter
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.proximity.EstimoteProximityObserver
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase
import com.estimote.proximity_sdk.proximity.ProximityObserver
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryProximityObserverWrapper

import dagger.Module
import dagger.Provides

@ProximityObserverScope
@Module
open class ProximityObserverModule(private val configuration: ProximityObserverConfiguration) {

    /**
     * Scoped, so the single use case instance is shared with the observer built below. This
     * provider is not open, so subclasses cannot replace it.
     */
    @ProximityObserverScope
    @Provides
    fun provideEstimoteProximityUseCase(
        monitor: EstimoteMonitor,
        proximityRepository: ProximityRepository,
        proximityAnalyticsReporter: ProximityAnalyticsReporter
    ): ProximityObservationUseCase {
        return ProximityObservationUseCase(monitor, proximityRepository,
            proximityAnalyticsReporter, configuration.onErrorAction)
    }

    /**
     * Open, so a subclass can supply a different observer.
     */
    @ProximityObserverScope
    @Provides
    open fun provideEstimoteProximityObserver(
        proximityObservationUseCase: ProximityObservationUseCase,
        bluetoothScanner: BluetoothScanner, telemetryReporter: TelemetryReporter
    ): ProximityObserver {
        // The Estimote observer is wrapped, so callers get the telemetry wrapper, which also holds
        // the scanner and the telemetry reporter.
        return TelemetryProximityObserverWrapper(
            EstimoteProximityObserver(proximityObservationUseCase, configuration.onErrorAction),
            bluetoothScanner, telemetryReporter)
    }
}
