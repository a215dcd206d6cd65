/*
 * Robolectric tests of ProximityObserver and the related monitors. Packets are pushed in through
 * EstimoteBluetoothScannerFactory.deliver, and zone callbacks and errors are logged as short
 * strings in events. A fresh BeaconCloud is started before each test and stopped after it. The
 * tests check callback order, attachments read from the cache, failures, that stopping ends every
 * scan, and what analytics and telemetry the cloud receives. awaitUntil and feed poll while idling
 * the main looper.
 */
package com.estimote.proximity_sdk

import android.content.Context
import android.os.Looper
import android.provider.Settings
import beaconcloud.BeaconCloud
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureResolverBuilder
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.internal_plugins_api.scanning.Packet
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure.SecureEstimoteMonitor
import com.estimote.proximity_sdk.proximity.ProximityObserver
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder
import com.estimote.proximity_sdk.proximity.ProximityZone
import com.estimote.proximity_sdk.telemetry_reporter.SystemTimer
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryProximityObserverWrapper
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporterFactory
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Packets as the scanner stand-in delivers them; devices 1-3 are in the cloud replacement's data. */
private fun device(n: Int) = "a1b2c3d4e5f6000$n"

/**
 * Only deviceId and rssi vary between these packets; the other fields are fixed.
 */
private class Location(override val deviceId: String, override val rssi: Int) : EstimoteLocation {
    override val macAddress = MacAddress("00:00:00:00:00:01")
    override val timestamp = System.currentTimeMillis()
    override val channel = 37
    override val protocolVersion = 12
    override val measuredPower = -59
}

private class Secure(override val rssi: Int) : EstimoteSecure {
    override val payload = ByteArray(16) { (it * 0x11).toByte() }  // 00112233…ff, device 1's
    override val macAddress = MacAddress("00:00:00:00:00:02")
    override val timestamp = System.currentTimeMillis()
}

private class Telemetry(override val deviceId: String) : EstimoteTelemetryFull {
    override val temperature = 21.5
    override val batteryVoltage = 3.0
    override val macAddress = MacAddress("00:00:00:00:00:03")
    override val rssi = -70
    override val timestamp = System.currentTimeMillis()
}

@RunWith(RobolectricTestRunner::class)
class ProximityObserverTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val credentials = CloudCredentials("example-app", "example-token")
    private val sdkInfo = CloudSdkInfo("1.0.0", "test", "15")
    private val events = mutableListOf<String>()
    private lateinit var cloud: BeaconCloud

    @Before
    fun startCloud() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")  // as on a device
        cloud = BeaconCloud().start()
        cloud.pointSdkHere()
    }

    @After
    fun stopCloud() = cloud.stop()

    /**
     * Telemetry reporting is off, and errors are logged by exception class name next to the zone
     * callbacks.
     */
    private fun observer(): ProximityObserver = ProximityObserverBuilder(context, credentials)
            .withTelemetryReportingDisabled()
            .withOnErrorAction { events += "error ${it.javaClass.simpleName}" }
            .build()

    /**
     * A zone of range 1.0. Enter logs the device id's last character and its floor attachment;
     * change logs the last character of every beacon in the zone.
     */
    private fun zone(venue: String) = ProximityZone("venue", venue, 1.0,
            onEnterAction = { events += "enter ${it.deviceId.last()} floor ${it.payload["floor"]}" },
            onExitAction = { events += "exit ${it.deviceId.last()}" },
            onChangeAction = { events += "change ${it.map { a -> a.deviceId.last() }}" })

    /**
     * The number of scans running in the scanner factory, used to check that starting and stopping
     * took effect.
     */
    private fun scans() = EstimoteBluetoothScannerFactory.runningScanCount()

    /**
     * Polls every 20 ms for up to 15 s and idles the main looper between checks; on timeout the
     * message lists the events seen so far.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Delivers one packet, waits until as many new events as expected have arrived, then requires
     * exactly those events in that order.
     */
    private fun feed(packet: Packet, vararg expected: String) {
        val before = events.size
        EstimoteBluetoothScannerFactory.deliver(packet)
        awaitUntil { events.size >= before + expected.size }
        assertEquals(expected.toList(), events.drop(before))
    }

    @Test
    fun zoneCallbacksFollowTheFedPackets() {
        val handler = observer().startObserving(zone("hall-a"))
        // Packets are fed only once a scan is running.
        awaitUntil { scans() > 0 }
        // At -50 dBm device 1 joins: the zone is entered with its floor attachment, then the
        // beacon set changes.
        feed(Location(device(1), -50), "enter 1 floor 1", "change [1]")
        feed(Location(device(2), -50), "change [1, 2]")
        // At -80 dBm device 1 leaves, but device 2 keeps the zone occupied, so only a change is
        // reported.
        feed(Location(device(1), -80), "change [2]")
        // The last beacon to leave triggers the zone's exit and empties the set.
        feed(Location(device(2), -80), "exit 2", "change []")
        handler.stop()
        // Stopping the handler must end every scan.
        assertEquals(0, scans())
    }

    @Test
    fun attachmentsComeFromTheCacheWhenTheCloudIsDown() {
        // The first observer runs only until its scan starts, while the cloud can still be
        // reached.
        observer().startObserving(zone("hall-b")).also { awaitUntil { scans() > 0 } }.stop()
        cloud.stop()
        // This one starts with the cloud stopped, so device 3's floor must come from what the
        // first run stored.
        val handler = observer().startObserving(zone("hall-b"))
        awaitUntil { scans() > 0 }
        feed(Location(device(3), -50), "enter 3 floor 2", "change [3]")
        handler.stop()
    }

    @Test
    fun zonesWithoutBeaconsFailWithNoBeaconsForGivenZones() {
        observer().startObserving(zone("hall-z"))
        // For hall-z the only event must be the error.
        awaitUntil { events.size == 1 }
        cloud.stop()  // a failed cloud call with nothing cached
        // hall-a was not fetched earlier in this test, and with the cloud stopped it must fail the
        // same way.
        observer().startObserving(zone("hall-a"))
        awaitUntil { events.size == 2 }
        assertEquals(List(2) { "error NoBeaconsForGivenZonesException" }, events)
        // Neither failed start may leave a scan running.
        assertEquals(0, scans())
    }

    @Test
    fun stoppingBeforeTheAttachmentsArriveStartsNoScan() {
        observer().startObserving(zone("hall-a")).stop()
        // About half a second of looper idling gives any late work the chance to start a scan or
        // log an event.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, scans())
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun withAnalyticsAndSecureMonitoringDisabledNeitherRuns() {
        val handler = ProximityObserverBuilder(context, credentials).withTelemetryReportingDisabled()
                .withAnalyticsReportingDisabled().withEstimoteSecureMonitoringDisabled()
                .build().startObserving(zone("hall-a"))
        awaitUntil { scans() > 0 }
        // Secure packets are delivered 25 times while secure monitoring is off.
        repeat(25) { EstimoteBluetoothScannerFactory.deliver(Secure(-50)); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Device 1 enters only now: its secure packets entered no zone.
        feed(Location(device(1), -50), "enter 1 floor 1", "change [1]")
        handler.stop()
        // Analytics reporting is off, so the cloud must have received no track_events call.
        assertEquals(0, cloud.received("/v3/analytics/track_events").size)
    }

    @Test
    fun telemetryAndAnalyticsReachTheCloud() {
        val analyticsCloud = EstimoteAnalyticsCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        val reporter = TelemetryReporterFactory().create(analyticsCloud, 0, TimeUnit.SECONDS, SystemTimer())
        val scanner = EstimoteBluetoothScannerFactory(context).getSimpleScanner()
        // The wrapper joins the observer with the scanner and the reporter built above.
        val handler = TelemetryProximityObserverWrapper(observer(), scanner, reporter).startObserving(zone("hall-a"))
        // Monitoring started for the zone's two beacons: two events, the flush threshold.
        awaitUntil { cloud.received("/v3/analytics/track_events").isNotEmpty() }
        // The first analytics request must name device 2.
        assertTrue(cloud.received("/v3/analytics/track_events")[0].body.contains(device(2)))
        // A telemetry packet for device 1 must reach the cloud under /v3/telemetry.
        EstimoteBluetoothScannerFactory.deliver(Telemetry(device(1)))
        awaitUntil { cloud.received("/v3/telemetry").isNotEmpty() }
        assertTrue(cloud.received("/v3/telemetry")[0].body.contains(device(1)))
        handler.stop()
        assertEquals(0, scans())
    }

    @Test
    fun secureMonitorResolvesPacketsInTheCloudUntilStopped() {
        val secureCloud = EstimoteSecureCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        val monitor = SecureEstimoteMonitor(EstimoteBluetoothScannerFactory(context).getSimpleScanner(),
                EstimoteLocationSecureResolverBuilder(secureCloud).build(),
                EstimoteMonitoringUseCaseFactory(20, TimeUnit.SECONDS), ScanPowerMode.LOW_LATENCY)
        monitor.addMonitoringZone(monitor.zoneBuilder().forIdentifiers(device(1))
                .withOnEnterAction { events += "enter $it" }.build())
        val handler = monitor.start()
        // Starting the monitor must run two scans.
        assertEquals(2, scans())
        // The resolver answers only packets that come after the cloud resolved the first one.
        awaitUntil { EstimoteBluetoothScannerFactory.deliver(Secure(-50)); events.isNotEmpty() }
        // Enter receives the identifier, which must be device 1's.
        assertEquals(listOf("enter ${device(1)}"), events)
        handler.stop()
        assertEquals(0, scans())
    }
}
