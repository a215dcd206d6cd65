/*
 * Declares a fluent chain for starting scans: pick the packet kind, then a power mode, then
 * optional packet and error actions, and start() returns the ScanHandler whose stop() ends that
 * scan.
 */
package com.estimote.internal_plugins_api.scanning

/**
 * Bluetooth scanner: each scan is set up by its launcher and runs until its handler is stopped.
 */
interface BluetoothScanner {
    fun estimoteLocationScan(): EstimoteLocationScannerScanLauncher

    fun estimoteSecureScan(): EstimoteSecureScannerScanLauncher

    fun estimoteTelemetryFullScan(): EstimoteTelemetryFullScannerScanLauncher

    fun beaconScan(): BeaconScannerScanLauncher

    /**
     * Each with-method returns the launcher, so calls chain; T is the packet type handed to the
     * found-packet action.
     */
    interface ScannerScanLauncher<T> {
        fun withOnPacketFoundAction(action: (T) -> Unit): ScannerScanLauncher<T>

        fun withOnScanErrorAction(action: (Throwable) -> Unit): ScannerScanLauncher<T>

        fun start(): ScanHandler
    }

    /** Picks the scan's power mode first. */
    interface PowerModeScanLauncher<T> {
        fun withLowLatencyPowerMode(): ScannerScanLauncher<T>

        fun withBalancedPowerMode(): ScannerScanLauncher<T>

        fun withLowPowerMode(): ScannerScanLauncher<T>
    }

    /**
     * Each scan kind fixes T for the rest of the chain, e.g. beaconScan leads to actions that
     * receive Beacon packets.
     */
    interface EstimoteLocationScannerScanLauncher : PowerModeScanLauncher<EstimoteLocation>

    interface EstimoteSecureScannerScanLauncher : PowerModeScanLauncher<EstimoteSecure>

    interface EstimoteTelemetryFullScannerScanLauncher : PowerModeScanLauncher<EstimoteTelemetryFull>

    interface BeaconScannerScanLauncher : PowerModeScanLauncher<Beacon>
}

interface ScanHandler {
    fun stop()
}
