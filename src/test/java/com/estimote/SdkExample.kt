package com.estimote

import android.os.Build
import android.os.Looper
import android.provider.Settings
import beaconcloud.BeaconCloud
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory
import com.estimote.cloud_plugin.management.ManagementCloudFactory
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureResolverBuilder
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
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
import java.util.concurrent.TimeUnit
import okio.ByteString
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A short example of the beacon SDK (not a test: `mvn -q test -Dtest=SdkExample`), run under Robolectric
 * against the cloud replacement in stubs/servers; it prints what each entry point gives. One method per
 * part of the SDK.
 */
@RunWith(RobolectricTestRunner::class)
class SdkExample {

    private val cloud = BeaconCloud()
    private val context get() = RuntimeEnvironment.getApplication()
    private val sdkInfo = CloudSdkInfo("1.0", "SdkExample", Build.VERSION.RELEASE)
    private val credentials = CloudCredentials("example-app", "example-token")

    @Before
    fun startCloud() {
        cloud.start().pointSdkHere()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun stopCloud() = cloud.stop()

    @Test
    fun cloudPlugin() {
        EstimoteProximityCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
                .getDeviceIdToProximityAttachmentMapping(listOf("venue" to "hall-a"))
                .subscribe { found -> found.values.forEach { println("Attachment of ${it.deviceId}: ${it.payload}") } }

        val secureCloud = EstimoteSecureCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        val scan = Observable.interval(100, TimeUnit.MILLISECONDS).take(10).map { Packet(-60 - it.toInt()) as EstimoteSecure }
        EstimoteLocationSecureResolverBuilder(secureCloud).withPayloadTimeout(5, TimeUnit.SECONDS).build()
                .resolveEstimoteLocation(scan)
                .subscribe { println("Secure packet (rssi ${it.rssi}) comes from ${it.deviceId}") }

        val analyticsCloud = EstimoteAnalyticsCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        analyticsCloud.getZonesBounds("a1b2c3d4e5f60001").subscribe { println("Zone bounds read") }

        val managementCloud = ManagementCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        managementCloud.getMeshMessage(7).subscribe { message ->
            println("Mesh 7 settings version ${message.settingsVersion}: ${ByteString.of(*message.messageBuffer).hex()}")
        }
        settle()
    }

    @Test
    fun proximitySdk() {
        val spell = AndroidThingsBluetoothEnabledFulfillRequirementSpell()
        spell.cast(context).subscribe { result -> println("Bluetooth spell: $result") }

        val observer = ProximityObserverBuilder(context, credentials)
                .withOnErrorAction { println("Proximity error: $it") }
                .build()
        val zone = ProximityZone("venue", "hall-a", 1.0,
                onEnterAction = { println("Entered hall-a at ${it.deviceId}: ${it.payload}") },
                onExitAction = { println("Left hall-a at ${it.deviceId}") },
                onChangeAction = { println("Near in hall-a: ${it.map { a -> a.deviceId }}") })
        val handler = observer.startObserving(zone)
        settle()
        // The scanner stand-in hands these packets to the running scans, as the radio would.
        listOf(Location("a1b2c3d4e5f60001", -50), Location("a1b2c3d4e5f60002", -50), Location("a1b2c3d4e5f60001", -85))
                .forEach { EstimoteBluetoothScannerFactory.deliver(it); settle() }
        handler.stop()

        val secureCloud = EstimoteSecureCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        val monitor = SecureEstimoteMonitor(EstimoteBluetoothScannerFactory(context).getSimpleScanner(),
                EstimoteLocationSecureResolverBuilder(secureCloud).build(),
                EstimoteMonitoringUseCaseFactory(20, TimeUnit.SECONDS), ScanPowerMode.BALANCED)
        monitor.addMonitoringZone(monitor.zoneBuilder().forIdentifiers("a1b2c3d4e5f60001")
                .withOnEnterAction { println("Secure monitor: $it is near") }.build())
        val monitorHandler = monitor.start()
        repeat(3) { EstimoteBluetoothScannerFactory.deliver(Packet(-50)); settle() }
        monitorHandler.stop()
    }

    private class Location(override val deviceId: String, override val rssi: Int) : EstimoteLocation {
        override val macAddress = MacAddress("00:11:22:33:44:66")
        override val timestamp = System.currentTimeMillis()
        override val channel = 37
        override val protocolVersion = 12
        override val measuredPower = -59
    }

    private class Packet(override val rssi: Int) : EstimoteSecure {
        override val payload = ByteString.decodeHex("00112233445566778899aabbccddeeff").toByteArray()
        override val macAddress = MacAddress("00:11:22:33:44:55")
        override val timestamp = System.currentTimeMillis()
    }

    /** Lets the io threads and the main looper run for a while. */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
