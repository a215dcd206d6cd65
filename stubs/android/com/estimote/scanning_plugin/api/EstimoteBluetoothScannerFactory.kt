// Stand-in for the beacon SDK's Bluetooth scanning plug-in (a radio device, which no registry
// serves). Its scanners scan no radio: a run or a test hands packets to
// EstimoteBluetoothScannerFactory.deliver, and each running scan of that packet's kind gets them.
package com.estimote.scanning_plugin.api

import android.app.Notification
import android.content.Context

import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.Packet
import com.estimote.internal_plugins_api.scanning.ScanHandler

import java.util.concurrent.CopyOnWriteArrayList

class EstimoteBluetoothScannerFactory(private val context: Context) {

    fun getSimpleScanner(): BluetoothScanner = Scanner

    /** The notification would keep a foreground service scanning; here it scans like the simple one. */
    fun getScannerWithForegroundService(notification: Notification): BluetoothScanner = Scanner

    companion object {
        private val runningScans = CopyOnWriteArrayList<RunningScan<*>>()

        /** Hands the packet to every running scan of its kind, on the caller's thread. */
        @JvmStatic
        fun deliver(packet: Packet) = runningScans.forEach { it.offer(packet) }

        /** The number of scans started and not stopped. */
        @JvmStatic
        fun runningScanCount(): Int = runningScans.size
    }

    private class RunningScan<T : Packet>(val kind: Class<T>, val onPacketFound: (T) -> Unit) {
        fun offer(packet: Packet) {
            if (kind.isInstance(packet)) onPacketFound(kind.cast(packet))
        }
    }

    private open class Launcher<T : Packet>(private val kind: Class<T>) :
            BluetoothScanner.PowerModeScanLauncher<T>, BluetoothScanner.ScannerScanLauncher<T> {
        private var onPacketFound: (T) -> Unit = { }

        override fun withLowLatencyPowerMode() = this
        override fun withBalancedPowerMode() = this
        override fun withLowPowerMode() = this
        override fun withOnPacketFoundAction(action: (T) -> Unit) = apply { onPacketFound = action }
        override fun withOnScanErrorAction(action: (Throwable) -> Unit) = this

        override fun start(): ScanHandler {
            val scan = RunningScan(kind, onPacketFound)
            runningScans.add(scan)
            return object : ScanHandler {
                override fun stop() {
                    runningScans.remove(scan)
                }
            }
        }
    }

    private object Scanner : BluetoothScanner {
        override fun estimoteLocationScan(): BluetoothScanner.EstimoteLocationScannerScanLauncher =
                object : Launcher<EstimoteLocation>(EstimoteLocation::class.java), BluetoothScanner.EstimoteLocationScannerScanLauncher {}

        override fun estimoteSecureScan(): BluetoothScanner.EstimoteSecureScannerScanLauncher =
                object : Launcher<EstimoteSecure>(EstimoteSecure::class.java), BluetoothScanner.EstimoteSecureScannerScanLauncher {}

        override fun estimoteTelemetryFullScan(): BluetoothScanner.EstimoteTelemetryFullScannerScanLauncher =
                object : Launcher<EstimoteTelemetryFull>(EstimoteTelemetryFull::class.java), BluetoothScanner.EstimoteTelemetryFullScannerScanLauncher {}

        override fun beaconScan(): BluetoothScanner.BeaconScannerScanLauncher =
                object : Launcher<Beacon>(Beacon::class.java), BluetoothScanner.BeaconScannerScanLauncher {}
    }
}
