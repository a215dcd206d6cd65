package com.estimote.proximity_sdk.proximity.configuration

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

import java.util.concurrent.TimeUnit

/**
 * What ProximityObserverBuilder collects; Dagger.create picks the modules from it.
 */
data class ProximityObserverConfiguration(
        val telemetryReportingEnabled: Boolean = true,
        val telemetryReportingIntervalValue: Long = 30,
        val telemetryReportingIntervalUnit: TimeUnit = TimeUnit.SECONDS,
        val analyticsEnabled: Boolean = true,
        val estimoteSecureMonitoringEnabled: Boolean = true,
        val onErrorAction: (Throwable) -> Unit = { },
        val scannerType: (EstimoteBluetoothScannerFactory) -> BluetoothScanner = { it.getSimpleScanner() },
        val exitTimeoutValue: Long = 20,
        val exitTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
        val scanPowerMode: ScanPowerMode = ScanPowerMode.BALANCED
)
