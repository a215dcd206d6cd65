/*
 * Each with* call replaces the ProximityObserverConfiguration with a modified copy. Calls
 * therefore chain in any order, and a later call overrides an earlier one for the same fields.
 * build() hands the context, the credentials and the configuration as it stands at that moment to
 * Dagger.create.
 */
package com.estimote.proximity_sdk.proximity

import android.content.Context

import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.proximity_sdk.dagger.Dagger
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Collects the configuration; build() wires a new Dagger graph for it and returns its observer.
 */
class ProximityObserverBuilder(
        private val applicationContext: Context,
        private val cloudCredentials: CloudCredentials
) {

    /**
     * The field is lateinit and stays unset until build() injects it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var proximityObserver: ProximityObserver

    private var configuration = ProximityObserverConfiguration()

    fun withOnErrorAction(onErrorAction: (Throwable) -> Unit) = apply { configuration = configuration.copy(onErrorAction = onErrorAction) }

    /**
     * Only the enabled flag changes; any interval set earlier stays in the copy.
     */
    fun withTelemetryReportingDisabled() = apply { configuration = configuration.copy(telemetryReportingEnabled = false) }

    /**
     * Value and unit are replaced together, so (1, MINUTES) replaces the default of 30 SECONDS as
     * a whole.
     */
    fun withTelemetryReportingInterval(value: Long, unit: TimeUnit) = apply { configuration = configuration.copy(telemetryReportingIntervalValue = value, telemetryReportingIntervalUnit = unit) }

    fun withAnalyticsReportingDisabled() = apply { configuration = configuration.copy(analyticsEnabled = false) }

    fun withEstimoteSecureMonitoringDisabled() = apply { configuration = configuration.copy(estimoteSecureMonitoringEnabled = false) }

    /**
     * The function receives the scanner factory and returns the scanner to use; the default calls
     * getSimpleScanner().
     */
    fun withScannerType(scannerType: (EstimoteBluetoothScannerFactory) -> BluetoothScanner) = apply { configuration = configuration.copy(scannerType = scannerType) }

    /**
     * Overrides the configuration default of 20 SECONDS; value and unit are always set as a pair.
     */
    fun withExitTimeout(value: Long, unit: TimeUnit) = apply { configuration = configuration.copy(exitTimeoutValue = value, exitTimeoutUnit = unit) }

    fun withScanPowerMode(scanPowerMode: ScanPowerMode) = apply { configuration = configuration.copy(scanPowerMode = scanPowerMode) }

    fun build(): ProximityObserver {
        // The graph must be created before injectInTo can fill proximityObserver. Each build()
        // call runs Dagger.create again with the configuration current at that moment.
        Dagger.create(applicationContext, cloudCredentials, configuration)
        Dagger.injectInTo(this)
        return proximityObserver
    }
}
