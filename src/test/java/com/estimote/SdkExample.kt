/*
 * Calls each part of the beacon SDK once against a local BeaconCloud and prints what comes back. A
 * fresh cloud is started before and stopped after every test method. Results arrive asynchronously
 * through RxJava subscriptions and SDK threads, so each test pauses or ends with settle. settle
 * runs the paused main looper and sleeps so that background work can finish before the cloud
 * stops. Packets reach the scans through EstimoteBluetoothScannerFactory.deliver, so each test
 * starts observing before it delivers anything.
 */
package com.estimote

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import beaconcloud.BeaconCloud
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory
import com.estimote.cloud_plugin.management.ManagementCloudFactory
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureResolverBuilder
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory
import com.estimote.indoorsdk.IndoorLocationManagerBuilder
import com.estimote.indoorsdk_module.algorithm.OnPositionUpdateListener
import com.estimote.indoorsdk_module.cloud.CloudCallback
import com.estimote.indoorsdk_module.cloud.EstimoteCloudException
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.view.IndoorLocationView
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells.AndroidThingsBluetoothEnabledFulfillRequirementSpell
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure.SecureEstimoteMonitor
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder
import com.estimote.proximity_sdk.proximity.ProximityZone
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import io.reactivex.Observable
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit
import okio.ByteString
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A short example of the beacon SDK (not a test: `mvn -q test -Dtest=SdkExample`), run under Robolectric
 * against the cloud replacement in stubs/servers; it prints what each entry point gives. One method per
 * part of the SDK.
 */
@RunWith(RobolectricTestRunner::class)
class SdkExample {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own cloud and its
     * own record of requests.
     */
    private val cloud = BeaconCloud()
    /**
     * A getter, so each use asks Robolectric for the application of the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * The last argument is the Android release of the SDK level that Robolectric emulates.
     */
    private val sdkInfo = CloudSdkInfo("1.0", "SdkExample", Build.VERSION.RELEASE)
    private val credentials = CloudCredentials("example-app", "example-token")

    @Before
    fun startCloud() {
        cloud.start().pointSdkHere()
        // Stored in Robolectric's secure settings before any test method builds a client.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun stopCloud() = cloud.stop()

    @Test
    fun cloudPlugin() {
        // Each key-value pair is looked up in the cloud; the subscriber prints every attachment in
        // the resulting map from device id to attachment.
        EstimoteProximityCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
                .getDeviceIdToProximityAttachmentMapping(listOf("venue" to "hall-a"))
                .subscribe { found -> found.values.forEach { println("Attachment of ${it.deviceId}: ${it.payload}") } }

        val secureCloud = EstimoteSecureCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        // Emits ten packets 100 ms apart, with rssi running from -60 down to -69; the cast gives
        // the Observable the element type that the resolver takes.
        val scan = Observable.interval(100, TimeUnit.MILLISECONDS).take(10).map { Packet(-60 - it.toInt()) as EstimoteSecure }
        // The scan lasts about 1 s (10 × 100 ms), well under the 5 s timeout given here.
        EstimoteLocationSecureResolverBuilder(secureCloud).withPayloadTimeout(5, TimeUnit.SECONDS).build()
                .resolveEstimoteLocation(scan)
                .subscribe { println("Secure packet (rssi ${it.rssi}) comes from ${it.deviceId}") }

        val analyticsCloud = EstimoteAnalyticsCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        analyticsCloud.getZonesBounds("a1b2c3d4e5f60001").subscribe { bounds -> println("Zone bounds: inner ${bounds.inner}, outer ${bounds.outer}") }

        val managementCloud = ManagementCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        managementCloud.getMeshMessage(7).subscribe { message ->
            println("Mesh 7 settings version ${message.settingsVersion}: ${ByteString.of(*message.messageBuffer).hex()}")
        }
        // None of the subscriptions above blocks, so this wait of about 2 s lets their results
        // print before stopCloud stops the cloud.
        settle()
    }

    @Test
    fun proximitySdk() {
        val spell = AndroidThingsBluetoothEnabledFulfillRequirementSpell()
        spell.cast(context).subscribe { result -> println("Bluetooth spell: $result") }

        // Scanning goes through the scanner with a foreground service, which needs the
        // notification built here; the 5 s exit timeout is what settle(120) later waits past.
        val observer = ProximityObserverBuilder(context, credentials)
                .withOnErrorAction { println("Proximity error: $it") }
                .withTelemetryReportingInterval(10, TimeUnit.SECONDS)
                .withAnalyticsReportingDisabled()
                .withEstimoteSecureMonitoringDisabled()
                .withScannerType { it.getScannerWithForegroundService(Notification.Builder(context, "proximity").build()) }
                .withScanPowerMode(ScanPowerMode.LOW_LATENCY)
                .withExitTimeout(5, TimeUnit.SECONDS)
                .build()
        val zone = ProximityZone("venue", "hall-a", 1.0,
                onEnterAction = { println("Entered hall-a at ${it.deviceId}: ${it.payload}") },
                onExitAction = { println("Left hall-a at ${it.deviceId}") },
                onChangeAction = { println("Near in hall-a: ${it.map { a -> a.deviceId }}") })
        // The wait after starting lets the scans begin before any packet is delivered to them.
        val handler = observer.startObserving(zone)
        settle()
        // The scanner stand-in hands these packets to the running scans, as the radio would; 0002 then
        // sends nothing for longer than the exit timeout.
        listOf(LocationPacket("a1b2c3d4e5f60001", -50), LocationPacket("a1b2c3d4e5f60002", -50), LocationPacket("a1b2c3d4e5f60001", -85))
                .forEach { EstimoteBluetoothScannerFactory.deliver(it); settle(10) }
        // 120 rounds of 50 ms sleep make at least 6 s, which is past the 5 s exit timeout, so exit
        // actions get their chance to fire.
        settle(120)
        handler.stop()
        // Counts the requests the cloud recorded on the analytics path, with analytics reporting
        // switched off on the builder above.
        println("Analytics requests sent: ${cloud.received("/v3/analytics/track_events").size}")

        val secureCloud = EstimoteSecureCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        // A monitor built by hand from the simple scanner, a resolver over the secure cloud and a
        // 20 s use case factory, with one zone for a single device id.
        val monitor = SecureEstimoteMonitor(EstimoteBluetoothScannerFactory(context).getSimpleScanner(),
                EstimoteLocationSecureResolverBuilder(secureCloud).build(),
                EstimoteMonitoringUseCaseFactory(20, TimeUnit.SECONDS), ScanPowerMode.BALANCED)
        monitor.addMonitoringZone(monitor.zoneBuilder().forIdentifiers("a1b2c3d4e5f60001")
                .withOnEnterAction { println("Secure monitor: $it is near") }.build())
        val monitorHandler = monitor.start()
        // Three secure packets about 2 s apart; stop is called right after the last wait, with no
        // further settle.
        repeat(3) { EstimoteBluetoothScannerFactory.deliver(Packet(-50)); settle() }
        monitorHandler.stop()
    }

    /**
     * Its fields are fixed to channel 37, protocol version 12 and measured power -59, the values
     * CloudPluginTest reads from a resolved secure location.
     */
    private class LocationPacket(override val deviceId: String, override val rssi: Int) : EstimoteLocation {
        override val macAddress = MacAddress("00:11:22:33:44:66")
        override val timestamp = System.currentTimeMillis()
        override val channel = 37
        override val protocolVersion = 12
        override val measuredPower = -59
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun indoorSdk() {
        val indoorCloud = IndoorCloudManagerFactory().create(context, credentials)
        indoorCloud.getAllLocations(callback { all -> println("Indoor locations: ${all.map { it.identifier }}") })
        var room: Location? = null
        // The location comes back through the callback. On failure the callback only prints, which
        // leaves room null, so room!! below throws.
        indoorCloud.getLocation("demo-room", callback { room = it })
        settle()
        val location = room!!
        println("${location.name}: ${location.walls.size} walls, ${location.beacons.size} beacons")

        // A manager the caller feeds packets to, and two that take them from the scanner
        val builder = IndoorLocationManagerBuilder(context, location, credentials).withPositionUpdateInterval(1000)
        val fedByHand = builder.build()
        val scanning = builder.withDefaultScanner().build()
        val inForeground = builder.withScannerInForegroundService(Notification.Builder(context, "indoor").build()).build()
        val view = IndoorLocationView(context).apply { setLocation(location) }
        val main = Handler(Looper.getMainLooper())
        // Positions are posted to the main looper, which settle and idleFor run, and only then is
        // the view updated.
        fedByHand.setOnPositionUpdateListener(positions("Fed by hand") { main.post { view.updatePosition(it) } })
        scanning.setOnPositionUpdateListener(positions("Default scanner"))
        inForeground.setOnPositionUpdateListener(positions("Foreground scanner"))
        // One at a time: each opens the analytics store on its own thread
        listOf(fedByHand::startPositioning, scanning::startPositioning, inForeground::startPositioning).forEach {
            it()
            // settle(5) gives each manager about 250 ms before the next one starts.
            settle(5)
        }
        // Fourteen rounds of about 500 ms give some 7 s of packets against the 1000 ms update
        // interval. Each packet goes both to the hand-fed manager and to the running scans.
        repeat(14) {
            val packet = BeaconPacket("d0:d0:00:00:00:02", -58)
            fedByHand.onScannedBeaconPackets(packet)
            EstimoteBluetoothScannerFactory.deliver(packet)
            settle(10)
        }
        fedByHand.stopPositioning()
        scanning.stopPositioning()
        inForeground.stopPositioning()
        // Runs the view updates still queued on the main looper after positioning has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Measures and lays out the view at exactly 480 × 480 so that it has a size to draw into.
        val size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 480, 480)
        val bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap).apply { drawColor(Color.WHITE) })
        // The path is relative to the working directory; use closes the stream once compression
        // ends.
        FileOutputStream("target/indoor-view.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The location view is drawn in target/indoor-view.png")
    }

    /**
     * Adapts a lambda to CloudCallback; failures are printed and never reach onSuccess.
     */
    private fun <T> callback(onSuccess: (T) -> Unit) = object : CloudCallback<T> {
        override fun success(t: T) = onSuccess(t)
        override fun failure(serverException: EstimoteCloudException) = println("Cloud error: ${serverException.body}")
    }

    /**
     * Prints each position under the given name, then hands it to then, which does nothing by
     * default.
     */
    private fun positions(name: String, then: (LocationPosition) -> Unit = { }) = object : OnPositionUpdateListener {
        override fun onPositionUpdate(locationPosition: LocationPosition) {
            println("$name: position ${locationPosition.x}, ${locationPosition.y}")
            then(locationPosition)
        }
        override fun onPositionOutsideLocation() = println("$name: outside the location")
    }

    private class BeaconPacket(mac: String, override val rssi: Int) : Beacon {
        override val macAddress = MacAddress(mac)
        override val timestamp = System.currentTimeMillis()
    }

    /**
     * A secure packet with a fixed payload, the same bytes as LOCATION_FRAME in CloudPluginTest,
     * and the rssi it is given.
     */
    private class Packet(override val rssi: Int) : EstimoteSecure {
        override val payload = ByteString.decodeHex("00112233445566778899aabbccddeeff").toByteArray()
        override val macAddress = MacAddress("00:11:22:33:44:55")
        override val timestamp = System.currentTimeMillis()
    }

    /** Lets the io threads and the main looper run for a while. */
    private fun settle(times: Int = 40) = repeat(times) {
        // Runs every task queued on Robolectric's paused main looper, then gives background
        // threads 50 ms; the default 40 rounds last about 2 s.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
