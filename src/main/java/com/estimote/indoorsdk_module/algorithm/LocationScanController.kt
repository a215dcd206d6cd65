/*
 * Connects Bluetooth scanning to the indoor location manager. startPositioning starts the manager
 * and two low-latency scans, one for Estimote Location packets and one for beacon packets, and
 * each packet found goes to the matching manager method. An error from either scan stops both
 * scans, logs the message and passes the throwable to onErrorAction, but the manager is not
 * stopped then. stopPositioning stops both scans and then the manager.
 */
package com.estimote.indoorsdk_module.algorithm

import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.ScanHandler

internal class LocationScanController(
    private val indoorLocationManager: IndoorLocationManager,
    private val bluetoothScanner: BluetoothScanner,
    private val logger: Logger,
    private val onErrorAction: (Throwable) -> Unit
) : ScanningIndoorLocationManager {

    /**
     * Both handlers stay null until the first startPositioning, which is why stopScans uses safe
     * calls.
     */
    private var estimoteScanHandler: ScanHandler? = null
    private var beaconScanHandler: ScanHandler? = null

    override fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        indoorLocationManager.setOnPositionUpdateListener(onPositionUpdateListener)
    }

    override fun startPositioning() {
        // Stops the scans from an earlier start, so calling startPositioning twice does not leave
        // the old scans running when the handlers are replaced.
        stopScans()
        indoorLocationManager.startPositioning()

        estimoteScanHandler = bluetoothScanner.estimoteLocationScan()
            .withLowLatencyPowerMode()
            .withOnPacketFoundAction(::onLocationPacket)
            .withOnScanErrorAction(::onScanError)
            .start()

        beaconScanHandler = bluetoothScanner.beaconScan()
            .withLowLatencyPowerMode()
            .withOnPacketFoundAction(::onBeaconPacket)
            .withOnScanErrorAction(::onBeaconScanError)
            .start()
    }

    override fun stopPositioning() {
        stopScans()
        indoorLocationManager.stopPositioning()
    }

    private fun onLocationPacket(estimoteLocation: EstimoteLocation) {
        indoorLocationManager.onScannedLocationPackets(estimoteLocation)
    }

    private fun onBeaconPacket(beacon: Beacon) {
        indoorLocationManager.onScannedBeaconPackets(beacon)
    }

    private fun onScanError(throwable: Throwable) {
        stopScans()
        logger.log("EstimoteLocation scan error. Message: ${throwable.message}")
        onErrorAction(throwable)
    }

    private fun onBeaconScanError(throwable: Throwable) {
        stopScans()
        logger.log("iBeacon scan error. Message: ${throwable.message}")
        onErrorAction(throwable)
    }

    private fun stopScans() {
        estimoteScanHandler?.stop()
        beaconScanHandler?.stop()
    }
}
