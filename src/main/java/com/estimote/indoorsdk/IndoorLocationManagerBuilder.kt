package com.estimote.indoorsdk

import android.app.Notification
import android.content.Context
import android.support.annotation.Keep
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.internal_plugins_api.cloud.CloudCredentials

/**
 * This is the initial step that you should start with to build the
 * indoor location manager. It can build the manager directly, or with
 * the default scanner, or with a scanner running within a foreground service.
 */
@Keep
class IndoorLocationManagerBuilder(private val context: Context,
                                   private val location: Location,
                                   private val cloudCredentials: CloudCredentials) {

    /**
     * Defaults to one second when withPositionUpdateInterval is never called.
     */
    private var updateIntervalMillis: Long = 1000
    /**
     * The default action does nothing, so errors are dropped unless a listener is set.
     */
    private var onErrorAction: (Throwable) -> Unit = { }

    /**
     * Sets the position update interval. The value supplied is in milliseconds
     * and must be above 500 milliseconds.
     *
     * @param intervalMillis The position update interval in milliseconds.
     */
    fun withPositionUpdateInterval(intervalMillis: Long): IndoorLocationManagerBuilder {
        // The bound is strict: 500 itself is rejected with IllegalArgumentException, 501 is
        // accepted.
        require(intervalMillis > 500) { "Position update interval should be > 500 milliseconds" }
        updateIntervalMillis = intervalMillis
        return this
    }

    /**
     * Optional error listener if something goes wrong with the Indoor Location Manager
     *
     * @param onErrorAction action to be performed when an error occurs
     */
    fun withOnErrorAction(onErrorAction: (Throwable) -> Unit): IndoorLocationManagerBuilder {
        // Only later calls to withDefaultScanner or withScannerInForegroundService see this
        // action; a scanner builder made earlier keeps the old one.
        this.onErrorAction = onErrorAction
        return this
    }

    /**
     * Will create a default bluetooth scanner for you.
     */
    fun withDefaultScanner(): DefaultScannerBuilder =
            SimpleDefaultScannerBuilder(
                    context,
                    location,
                    cloudCredentials,
                    updateIntervalMillis,
                    false,
                    onErrorAction)

    /**
     * Will create a scanner within a foreground service for you, using the given
     * notification for the foreground service.
     */
    fun withScannerInForegroundService(notification: Notification): DefaultScannerBuilder =
            DefaultForegroundScannerBuilder(
                    context,
                    notification,
                    location,
                    cloudCredentials,
                    updateIntervalMillis,
                    false,
                    onErrorAction)

    /**
     * This manager has no scanner attached, and onErrorAction is not passed to it, so the caller
     * must feed it scan results.
     */
    fun build(): IndoorLocationManager =
            IndoorLocationManagerFactory().create(context, location, cloudCredentials, updateIntervalMillis)
}
