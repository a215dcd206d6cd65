/*
 * Builds a scanning indoor location manager whose Bluetooth scanner runs inside a foreground
 * service. build first creates the plain manager from the location, credentials and update
 * interval. wrapWithDefaultScanner then gets a foreground-service scanner using the stored
 * notification and hands the scanner and manager, with the logging flag and error callback, to
 * ScanningIndoorLocationManagerFactory. Each build call creates new factories, a new manager and a
 * new scanner, so instances are not shared between calls.
 */
package com.estimote.indoorsdk

import android.app.Notification
import android.content.Context
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

/**
 * A [DefaultScannerBuilder] implementation that uses the estimote bluetooth scanner running within a foreground
 * service.
 */
class DefaultForegroundScannerBuilder(private val context: Context,
                                      private val notification: Notification,
                                      private val location: Location,
                                      private val cloudCredentials: CloudCredentials,
                                      private val updateIntervalMillis: Long,
                                      private val loggingEnabled: Boolean,
                                      private val onErrorAction: (Throwable) -> Unit)
    : DefaultScannerBuilder {

    /**
     * The inner manager is created before wrapping because the wrapper takes it as input.
     */
    override fun build(): ScanningIndoorLocationManager =
            wrapWithDefaultScanner(IndoorLocationManagerFactory().create(context, location, cloudCredentials, updateIntervalMillis))

    private fun wrapWithDefaultScanner(indoorLocationManager: IndoorLocationManager)
            : ScanningIndoorLocationManager {

        val scanningFactory = EstimoteBluetoothScannerFactory(context)
        // The supplied notification is passed as is to back the foreground service that hosts this
        // scanner.
        val scannerWithForegroundService = scanningFactory.getScannerWithForegroundService(notification)

        // The logging flag and error callback go to the wrapper, not to the inner manager.
        return ScanningIndoorLocationManagerFactory()
                .wrapIndoorLocationManagerWithDefaultScanner(
                        scannerWithForegroundService,
                        indoorLocationManager,
                        loggingEnabled,
                        onErrorAction)
    }
}
