/*
 * Robolectric tests of the indoor SDK against a BeaconCloud started for each test. They cover
 * fetching locations through IndoorCloudManagerFactory, and the analytics that positioning
 * sessions store in SqliteEventRepository and upload. Each test issues its calls, polls with
 * await, then reads what the cloud received and what is still stored locally. setUp calls
 * pointSdkHere, fixes ANDROID_ID and captures Rx errors; tearDown stops the cloud and resets those
 * global settings.
 */
package com.estimote.indoorsdk_module

import android.os.Looper
import android.provider.Settings
import beaconcloud.BeaconCloud
import beaconcloud.IndoorCloud
import com.estimote.indoorsdk.IndoorLocationManagerBuilder
import com.estimote.indoorsdk.IndoorPositioningTest
import com.estimote.indoorsdk_module.analytics.SqliteEventRepository
import com.estimote.indoorsdk_module.cloud.CloudCallback
import com.estimote.indoorsdk_module.cloud.EstimoteCloudException
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndoorCloudTest {

    private val app = RuntimeEnvironment.getApplication()
    private val credentials = CloudCredentials("example-app", "example-token")
    /**
     * Started when the test instance is built and stopped in tearDown, so each test sees only its
     * own requests.
     */
    private val cloud = BeaconCloud().start()
    /**
     * A getter, so every read returns the analytics events the cloud has received up to that
     * moment.
     */
    private val events get() = IndoorCloud.analyticsEvents(cloud)
    private val rxErrors = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        cloud.pointSdkHere()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Errors that reach RxJavaPlugins are collected here instead of being rethrown, so the
        // last test can assert that none occurred.
        RxJavaPlugins.setErrorHandler { rxErrors.add(it) }
    }

    @After
    fun tearDown() {
        cloud.stop()
        // Clearing these system properties keeps a cloud address from one test out of the next.
        System.clearProperty("estimote.cloud.url")
        System.clearProperty("estimote.cloud.port")
        RxJavaPlugins.reset()
    }

    @Test
    fun getsAllLocationsAndOneLocation() {
        val manager = IndoorCloudManagerFactory().create(app, credentials)
        // Each Result is the callback for its request; all four requests run at once, and await
        // waits until every one has an outcome.
        val all = Result<List<Location>>().also { manager.getAllLocations(it) }
        val one = Result<Location>().also { manager.getLocation("demo-room", it) }
        val missing = Result<Location>().also { manager.getLocation("nowhere", it) }
        val refused = Result<List<Location>>().also {
            // A wrong token must be refused with the same -1 code as an unknown location
            // identifier.
            IndoorCloudManagerFactory().create(app, CloudCredentials("example-app", "wrong")).getAllLocations(it)
        }
        await { all.done && one.done && missing.done && refused.done }

        assertEquals(listOf("demo-room"), all.value!!.map { it.identifier })
        val room = one.value!!
        assertEquals(4, room.walls.size)
        assertEquals(LocationBeaconColor.LEMON_TART, room.beacons[1].beacon.color)
        assertEquals(LocationPosition(8.5, 1.5), room.beacons[1].position)
        assertEquals(-1, missing.error!!.errorCode)
        assertEquals(-1, refused.error!!.errorCode)
    }

    @Test
    fun positioningSessionsReachTheCloudAsAnalytics() {
        val manager = IndoorLocationManagerBuilder(app, IndoorPositioningTest.location, credentials).build()
        // Five sessions make ten events, alternating start and stop in call order.
        repeat(5) {
            manager.startPositioning()
            manager.stopPositioning()
        }
        await { events.size == 10 }
        assertEquals(List(5) { listOf("startPositioning", "stopPositioning") }.flatten(),
                events.map { it["event"].asString })
        assertTrue(events.all { it["location_identifier"].asString == "room-1" })
        // Once they are uploaded, the events must leave the local store.
        await { SqliteEventRepository(app).getCount() == 0 }
    }

    @Test
    fun eventsTrackedWhileABatchUploadsDoNotSendItAgain() {
        val manager = IndoorLocationManagerBuilder(app, IndoorPositioningTest.location, credentials).build()
        repeat(6) {
            manager.startPositioning()
            manager.stopPositioning()
        }
        // Twelve events are tracked; this waits until ten have arrived and fewer than ten are
        // still stored, meaning the first upload has gone through.
        await { events.size >= 10 && SqliteEventRepository(app).getCount() < 10 }
        // The pause gives a repeated upload time to show up: exactly one analytics request
        // carrying ten events must be seen.
        Thread.sleep(300)
        assertEquals(1, cloud.received(IndoorCloud.ANALYTICS).size)
        assertEquals(10, events.size)
    }

    @Test
    fun analyticsTheCloudRefusesStayStoredUntilItTakesThem() {
        val refused = IndoorLocationManagerBuilder(app, IndoorPositioningTest.location, CloudCredentials("example-app", "wrong")).build()
        repeat(5) {
            refused.startPositioning()
            refused.stopPositioning()
        }
        await { cloud.received(IndoorCloud.ANALYTICS).size == 1 }
        // The refused upload is recorded once, and all ten events stay in the store.
        assertEquals(10, SqliteEventRepository(app).getCount())

        // A manager with valid credentials then starts positioning, and the stored events must
        // reach the cloud.
        IndoorLocationManagerBuilder(app, IndoorPositioningTest.location, credentials).build().startPositioning()
        await { events.size == 10 }
        assertEquals(emptyList<Throwable>(), rxErrors)
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and runs queued main-looper work before each
     * check so that work posted there gets done.
     */
    private fun await(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Collects a CloudCallback outcome; the fields are volatile so values set on a callback thread
     * are visible to the polling test thread.
     */
    private class Result<T> : CloudCallback<T> {
        @Volatile var value: T? = null
        @Volatile var error: EstimoteCloudException? = null
        val done get() = value != null || error != null
        override fun success(t: T) { value = t }
        override fun failure(serverException: EstimoteCloudException) { error = serverException }
    }
}
