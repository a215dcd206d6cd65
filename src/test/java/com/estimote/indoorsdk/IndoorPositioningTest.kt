/*
 * Tests the indoor location manager over a fixed room, with time under test control. setUp makes
 * RxJava use one TestScheduler for all computation work, so positions only come when a test calls
 * advanceTimeBy. A shared listener collects every position and counts outside reports. Packets
 * arrive in one of three ways: directly through onScannedBeaconPackets, through the scanner's
 * deliver, or not at all, from a scanner whose error action the test triggers.
 */
package com.estimote.indoorsdk

import android.app.Notification
import android.provider.Settings
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory
import com.estimote.indoorsdk_module.algorithm.OnPositionUpdateListener
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor
import com.estimote.indoorsdk_module.cloud.LocationBeaconData
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IndoorPositioningTest {

    private val time = TestScheduler()
    /**
     * Filled by listener during a test; each test method gets a new instance, so the list starts
     * empty.
     */
    private val positions = mutableListOf<LocationPosition>()
    private var outside = 0
    private val listener = object : OnPositionUpdateListener {
        override fun onPositionUpdate(locationPosition: LocationPosition) { positions.add(locationPosition) }
        override fun onPositionOutsideLocation() { outside++ }
    }

    @Before
    fun setUp() {
        // Every request for the computation scheduler gets time; tearDown resets this so that
        // later tests run on the real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        // A device has an ANDROID_ID; Robolectric leaves it unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun packetsGivePositionsEveryIntervalAndSilenceGivesOutside() {
        val manager = builder().withPositionUpdateInterval(2000).build()
        manager.setOnPositionUpdateListener(listener)
        manager.startPositioning()
        repeat(10) {
            manager.onScannedBeaconPackets(packet("AA:00:00:00:00:01", -57))
            manager.onScannedBeaconPackets(packet("AA:00:00:00:00:02", -75))
            // FF:00:00:00:00:09 matches none of the four beacons in location.
            manager.onScannedBeaconPackets(packet("FF:00:00:00:00:09", -50))
            time.advanceTimeBy(1, TimeUnit.SECONDS)
        }
        // The first window closes after 5 s, then one every 2 s
        assertEquals(List(3) { LocationPosition(2.25, 2.25) }, positions)
        // Ten seconds give windows closing at 5, 7 and 9 s, so three positions, all at the same
        // point because the packets never change.
        assertEquals(0, outside)
        // Twenty silent seconds give exactly one outside report, not one per interval.
        time.advanceTimeBy(20, TimeUnit.SECONDS)
        assertEquals(1, outside)
        manager.stopPositioning()
    }

    @Test
    fun theDefaultScannerFeedsThePositioning() = positionsThroughTheScanner(builder().withDefaultScanner().build())

    @Test
    fun theForegroundServiceScannerFeedsThePositioning() = positionsThroughTheScanner(
            builder().withScannerInForegroundService(Notification.Builder(RuntimeEnvironment.getApplication(), "scan").build()).build())

    @Test
    fun aScanErrorStopsBothScansAndReachesTheErrorAction() {
        val errors = mutableListOf<Throwable>()
        val scanner = FailingScanner()
        val manager = ScanningIndoorLocationManagerFactory().wrapIndoorLocationManagerWithDefaultScanner(
                scanner, builder().build()) { errors.add(it) }
        manager.startPositioning()
        val failure = IllegalStateException("Bluetooth is off")
        // Calls the action the manager registered through withOnScanErrorAction.
        scanner.beacons.onError(failure)
        assertEquals(listOf(failure), errors)
        // Both scans stop although only the beacon scan failed, and the error action is called
        // once, with the same exception.
        assertEquals(listOf(true, true), listOf(scanner.locations.stopped, scanner.beacons.stopped))
    }

    private fun positionsThroughTheScanner(manager: ScanningIndoorLocationManager) {
        manager.setOnPositionUpdateListener(listener)
        manager.startPositioning()
        repeat(6) {
            // Only beacon 1 is heard here, yet the expected point matches the one in the
            // four-beacon test.
            EstimoteBluetoothScannerFactory.deliver(packet("AA:00:00:00:00:01", -57))
            time.advanceTimeBy(1, TimeUnit.SECONDS)
        }
        assertEquals(List(2) { LocationPosition(2.25, 2.25) }, positions)
        manager.stopPositioning()
        // Zero running scans shows that stopPositioning stopped everything it started on the
        // scanner.
        assertEquals(0, EstimoteBluetoothScannerFactory.runningScanCount())
    }

    /**
     * A scanner whose two launchers record the error action and whether stop was called. Found
     * packets are never delivered, because withOnPacketFoundAction drops its action.
     */
    private class FailingScanner : BluetoothScanner {
        val locations = Launcher<EstimoteLocation>()
        val beacons = Launcher<Beacon>()
        /**
         * Kotlin delegation forwards every PowerModeScanLauncher call to locations, so one
         * Launcher serves both interfaces.
         */
        override fun estimoteLocationScan(): BluetoothScanner.EstimoteLocationScannerScanLauncher = object : BluetoothScanner.EstimoteLocationScannerScanLauncher,
                BluetoothScanner.PowerModeScanLauncher<EstimoteLocation> by locations {}
        override fun beaconScan(): BluetoothScanner.BeaconScannerScanLauncher = object : BluetoothScanner.BeaconScannerScanLauncher,
                BluetoothScanner.PowerModeScanLauncher<Beacon> by beacons {}
        /**
         * Secure and telemetry scans throw if the manager ever asks for them.
         */
        override fun estimoteSecureScan() = throw UnsupportedOperationException()
        override fun estimoteTelemetryFullScan() = throw UnsupportedOperationException()

        class Launcher<T> : BluetoothScanner.PowerModeScanLauncher<T>, BluetoothScanner.ScannerScanLauncher<T> {
            var onError: (Throwable) -> Unit = { }
            var stopped = false
            override fun withLowLatencyPowerMode() = this
            override fun withBalancedPowerMode() = this
            override fun withLowPowerMode() = this
            override fun withOnPacketFoundAction(action: (T) -> Unit) = this
            override fun withOnScanErrorAction(action: (Throwable) -> Unit) = apply { onError = action }
            override fun start() = object : ScanHandler { override fun stop() { stopped = true } }
        }
    }

    /**
     * Makes a new builder on each call, each over the shared location and the same credentials.
     */
    private fun builder() =
            IndoorLocationManagerBuilder(RuntimeEnvironment.getApplication(), location, CloudCredentials("app", "token"))

    private fun packet(mac: String, signal: Int) = object : Beacon {
        override val macAddress = MacAddress(mac)
        override val rssi = signal
        override val timestamp = 0L
    }

    companion object {
        // A 10 m square room with a beacon 2 m from each corner
        val location = Location("Room", "room-1", walls = listOf(
                LocationWall(0.0, 0.0, 10.0, 0.0, 0.0), LocationWall(10.0, 0.0, 10.0, 10.0, 0.0),
                LocationWall(10.0, 10.0, 0.0, 10.0, 0.0), LocationWall(0.0, 10.0, 0.0, 0.0, 0.0)),
                beacons = listOf(beacon(1, 2.0, 2.0, LocationBeaconColor.MINT_COCKTAIL), beacon(2, 8.0, 2.0, LocationBeaconColor.LEMON_TART),
                        beacon(3, 8.0, 8.0, LocationBeaconColor.BLUEBERRY_PIE), beacon(4, 2.0, 8.0, LocationBeaconColor.CANDY_FLOSS)))

        /**
         * n is placed after a 0, so n = 1 gives aa:00:00:00:00:01; n must stay a single digit to
         * keep the MAC address in its usual form.
         */
        private fun beacon(n: Int, x: Double, y: Double, color: LocationBeaconColor) =
                LocationBeacon(LocationBeaconData("aa:00:00:00:00:0$n", color), LocationPosition(x, y))
    }
}
