/*
 * Checks the SDK's proximity, secure, analytics and management cloud clients against a local
 * BeaconCloud that is started before and stopped after each test. Every call returns an RxJava
 * source, which the test subscribes with test() and waits on with awaitOnMain; awaitOnMain pumps
 * the main looper until the source ends. The cloud records each request, so the tests check both
 * the parsed answers and what was sent. failedRequestsReachTheCaller stops the cloud partway
 * through to get a connection error.
 */
package com.estimote.cloud_plugin

import android.os.Looper
import android.provider.Settings
import beaconcloud.BeaconCloud
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory
import com.estimote.cloud_plugin.common.exception.WrongFrameTypeException
import com.estimote.cloud_plugin.management.ManagementCloudFactory
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureResolverBuilder
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsEvent
import com.estimote.internal_plugins_api.cloud.analytics.ZonesBounds
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.google.gson.JsonParser
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.observers.BaseTestConsumer
import io.reactivex.subjects.PublishSubject
import java.net.ConnectException
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CloudPluginTest {

    /**
     * Assigned anew in startCloud before each test.
     */
    private lateinit var cloud: BeaconCloud
    private val sdkInfo = CloudSdkInfo("1.0", "Example", "15")
    private val credentials = CloudCredentials("example-app", "example-token")
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startCloud() {
        // a device has an ANDROID_ID, which goes into the user agent; Robolectric's has none
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        cloud = BeaconCloud().start()
        cloud.pointSdkHere()
    }

    @After
    fun stopCloud() = cloud.stop()

    @Test
    fun attachmentsForKeyValuePairs() {
        val proximityCloud = EstimoteProximityCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()

        // values()[0] throws if no value arrived within awaitOnMain's tries, so a timeout shows up
        // here as an index error.
        val attachments = proximityCloud.getDeviceIdToProximityAttachmentMapping(listOf("floor" to "2", "venue" to "hall-a"))
                .test().awaitOnMain().values()[0]

        // The answers for both pairs are merged into one map keyed by device id; set equality
        // ignores their order.
        assertEquals(setOf(D2, D3, D1), attachments.keys)
        assertEquals("registration", attachments.getValue(D1).payload["desk"])
        val requests = cloud.received("/v3/attachments")
        // One request is sent per pair, in list order, each carrying a one-entry JSON object as
        // its payload query parameter.
        assertEquals(listOf("{\"floor\":\"2\"}", "{\"venue\":\"hall-a\"}"), requests.map { it.query["payload"] })
        // The user agent ends with the name and version from sdkInfo: CloudSdkInfo("1.0",
        // "Example", ...) gives "Example/1.0".
        assertTrue(requests[0].headers.getFirst("User-Agent")!!.endsWith("Example/1.0 like EstimoteSDK/4.12.0"))
    }

    @Test
    fun securePacketResolvedByTheSecureCloud() {
        val location = secureCloud().resolvePacket(packet(LOCATION_FRAME)).test().awaitOnMain().values()[0]

        assertEquals(D1, location.deviceId)
        assertEquals(37, location.channel)
        assertEquals(12, location.protocolVersion)
        assertEquals(-59, location.measuredPower)
    }

    @Test
    fun secureCloudRejectsOtherFramesAndUnknownPackets() {
        // The two frames fail in different ways: the wrong frame type gives
        // WrongFrameTypeException, and the unknown frame gives the cloud's HTTP 404.
        secureCloud().resolvePacket(packet(CONNECTIVITY_FRAME)).test().awaitOnMain().assertError(WrongFrameTypeException::class.java)
        secureCloud().resolvePacket(packet(UNKNOWN_FRAME)).test().awaitOnMain().assertError { it is HttpException && it.code() == 404 }
    }

    @Test
    fun resolverGivesLocationsForLaterPacketsOfAKnownPayloadOnly() {
        val scan = PublishSubject.create<EstimoteSecure>()
        val locations = EstimoteLocationSecureResolverBuilder(secureCloud()).build().resolveEstimoteLocation(scan).test()

        // The first location packet, at -80, only starts the lookup. The loop keeps sending
        // packets at -60 until a location comes out or 500 rounds pass.
        scan.onNext(packet(LOCATION_FRAME, -80))
        scan.onNext(packet(UNKNOWN_FRAME))
        var tries = 0
        while (locations.valueCount() == 0 && tries++ < 500) {
            idle()
            scan.onNext(packet(LOCATION_FRAME, -60))
            scan.onNext(packet(UNKNOWN_FRAME))
        }

        // The unknown frames mixed in fail quietly, and the stream itself never errors.
        locations.assertNoErrors()
        assertTrue(locations.values().all { it.deviceId == D1 && it.protocolVersion == 12 })
        // The first location carries -60, so the -80 packet that started the lookup produced none.
        assertEquals(-60, locations.values()[0].rssi)
        // However many location packets were sent, the cloud saw only one decrypt request for that
        // payload, so later packets reuse the first answer.
        assertEquals(1, cloud.received("/v1/decrypt").count { it.query["ef"] == LOCATION_FRAME })
    }

    @Test
    fun analyticsCloudSendsTelemetryAndEventsAndReadsZoneBounds() {
        val analytics = EstimoteAnalyticsCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        val device = DeviceGeneralInfo("com.example", "id-1", "Pixel", "Android")

        analytics.sendTelemetry(listOf(Telemetry)).test().awaitOnMain().assertComplete()
        analytics.sendAnalyticsEvents(device, listOf(AnalyticsEvent("enter", D1, 1.5, 1000L))).test().awaitOnMain().assertComplete()
        analytics.getZonesBounds(D1).test().awaitOnMain().assertValue(ZonesBounds(1.0, 3.5))

        // The telemetry body is a JSON object whose telemetry array holds the sent entries, with
        // snake_case field names.
        val telemetry = JsonParser.parseString(cloud.received("/v3/telemetry")[0].body).asJsonObject["telemetry"].asJsonArray[0].asJsonObject
        assertEquals(D1, telemetry["device_id"].asString)
        assertEquals(21.5, telemetry["temperature"].asDouble, 0.0)
        val events = JsonParser.parseString(cloud.received("/v3/analytics/track_events")[0].body).asJsonObject
        // The device info is sent under device with camelCase names, next to the events array.
        assertEquals("com.example", events["device"].asJsonObject["appPackageName"].asString)
        assertEquals("enter", events["events"].asJsonArray[0].asJsonObject["type"].asString)
    }

    @Test
    fun managementCloudCalls() {
        val management = ManagementCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()

        assertEquals(7L, management.getMeshId(D1).test().awaitOnMain().values()[0].meshId)
        assertEquals(listOf("blink", "reboot"), management.getCommands(D1).test().awaitOnMain().values()[0].commands)
        assertEquals(mapOf(D1 to 12L, D2 to 11L), management.getMeshConfigs(7).test().awaitOnMain().values()[0].settingsVersions)
        assertEquals(12L, management.getMeshSettingsVersion(7).test().awaitOnMain().values()[0].settingsVersion)
        val message = management.getMeshMessage(7).test().awaitOnMain().values()[0]
        // -1 is the signed byte 0xff.
        assertArrayEquals(byteArrayOf(0x0c, 0x01, -1), message.messageBuffer)
        assertEquals(12L, message.settingsVersion)
        assertEquals("ok", management.reportMeshSettingsVersion(7, 12).test().awaitOnMain().values()[0].status)
        // Before the report D2 is at version 11, and after reportMeshSettingsVersion(7, 12) the
        // same call gives 12. The cloud keeps this state between calls, so these calls must stay
        // in this order.
        assertEquals(mapOf(D1 to 12L, D2 to 12L), management.getMeshConfigs(7).test().awaitOnMain().values()[0].settingsVersions)

        // the session cookie set on the first answer goes with every later request
        assertNull(cloud.received[0].headers.getFirst("Cookie"))
        // !! fails the test with a NullPointerException if any later request lacks a Cookie
        // header.
        assertTrue(cloud.received.drop(1).all { it.headers.getFirst("Cookie")!!.startsWith("session=") })
    }

    @Test
    fun failedRequestsReachTheCaller() {
        // A wrong token gives 401 and an unknown device gives 404, both as HttpException from the
        // Retrofit RxJava adapter.
        EstimoteProximityCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, CloudCredentials("example-app", "wrong")).create()
                .getDeviceIdToProximityAttachmentMapping(listOf("venue" to "hall-a"))
                .test().awaitOnMain().assertError { it is HttpException && it.code() == 401 }
        val analytics = EstimoteAnalyticsCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()
        analytics.getZonesBounds("unknown").test().awaitOnMain().assertError { it is HttpException && it.code() == 404 }

        // Once the cloud is stopped, the next request cannot connect; stopCloud still runs after
        // the test.
        cloud.stop()
        analytics.sendTelemetry(listOf(Telemetry)).test().awaitOnMain().assertError(ConnectException::class.java)
    }

    private fun secureCloud() = EstimoteSecureCloudFactory(context, CloudEndpointConfiguration(), sdkInfo, credentials).create()

    /**
     * rssi defaults to -70 and the timestamp is 0; every packet has the same MAC address.
     */
    private fun packet(hex: String, rssi: Int = -70): EstimoteSecure = object : EstimoteSecure {
        override val payload = ByteString.decodeHex(hex).toByteArray()
        override val macAddress = MacAddress("00:11:22:33:44:55")
        override val rssi = rssi
        override val timestamp = 0L
    }

    /**
     * Used by two tests; only deviceId and temperature are read back from the request.
     */
    private object Telemetry : EstimoteTelemetryFull {
        override val deviceId = D1
        override val temperature = 21.5
        override val batteryVoltage = 2.9
        override val macAddress = MacAddress("00:11:22:33:44:55")
        override val rssi = -70
        override val timestamp = 1000L
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Gives the io thread 20 ms after each run of the main looper.
        Thread.sleep(20)
    }

    /** Lets the io thread and the main looper run until the result is in. */
    private fun <T : BaseTestConsumer<*, *>> T.awaitOnMain(): T {
        var tries = 0
        // Up to 500 rounds of at least 20 ms each, about 10 s in all. It returns even if the
        // source has not finished, so the next assertion fails instead.
        while (!isTerminated && tries++ < 500) idle()
        return this
    }

    private companion object {
        /**
         * Device ids as the cloud knows them.
         */
        const val D1 = "a1b2c3d4e5f60001"
        const val D2 = "a1b2c3d4e5f60002"
        const val D3 = "a1b2c3d4e5f60003"
        /**
         * Payloads of the secure packets. As the secure tests show, the cloud treats them as a
         * location frame, a connectivity frame and an unknown frame.
         */
        const val LOCATION_FRAME = "00112233445566778899aabbccddeeff"
        const val CONNECTIVITY_FRAME = "ffeeddccbbaa99887766554433221100"
        const val UNKNOWN_FRAME = "0102030405060708090a0b0c0d0e0f10"
    }
}
