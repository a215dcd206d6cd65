/*
 * Decorates a ProximityObserver so that starting observation also starts telemetry reporting.
 * startObserving passes the zones to the wrapped observer, then gives the reporter a scan that
 * runs only while something subscribes to it, and returns one handler whose stop ends reporting
 * first and observation second. Packets and scan errors reach the reporter's subscription, and
 * disposing that subscription stops the scanner.
 */
package com.estimote.proximity_sdk.telemetry_reporter

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.sensors.TelemetryReporter
import com.estimote.proximity_sdk.proximity.ProximityObserver
import com.estimote.proximity_sdk.proximity.ProximityZone

import io.reactivex.Observable

/**
 * While zones are observed, the telemetry packets of a telemetry scan go to the reporter; stopping
 * the handler stops both.
 */
class TelemetryProximityObserverWrapper(
        private val proximityObserver: ProximityObserver,
        private val bluetoothScanner: BluetoothScanner,
        private val telemetryReporter: TelemetryReporter
) : ProximityObserver {

    override fun startObserving(vararg proximityZones: ProximityZone): ProximityObserver.Handler {
        val observationHandler = proximityObserver.startObserving(*proximityZones)
        val reportingHandler = telemetryReporter.startReporting(telemetryFullScan())
        return object : ProximityObserver.Handler {
            override fun stop() {
                reportingHandler.stop()
                observationHandler.stop()
            }
        }
    }

    /**
     * Each subscription starts its own low-power scan. A scan error ends the stream, and
     * setCancellable stops the scan handler both on dispose and after that error.
     */
    private fun telemetryFullScan(): Observable<EstimoteTelemetryFull> =
            Observable.create<EstimoteTelemetryFull> { emitter ->
                bluetoothScanner.estimoteTelemetryFullScan()
                        .withLowPowerMode()
                        .withOnPacketFoundAction { emitter.onNext(it) }
                        .withOnScanErrorAction { emitter.onError(it) }
                        .start()
                        .also { handler -> emitter.setCancellable { handler.stop() } }
            }
}
