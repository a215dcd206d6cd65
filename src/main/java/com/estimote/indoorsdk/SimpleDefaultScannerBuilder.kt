/*
 * Builds a scanning indoor location manager backed by the simple Bluetooth scanner, with no
 * foreground service or notification. build creates the manager from the location, credentials and
 * update interval. wrapWithDefaultScanner then pairs that manager with a simple scanner through
 * ScanningIndoorLocationManagerFactory, passing the logging flag and error callback. Every build
 * call creates a new manager and a new scanner.
 */
package com.estimote.indoorsdk

import android.content.Context
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

class SimpleDefaultScannerBuilder(private val context: Context,
                                  private val location: Location,
                                  private val cloudCredentials: CloudCredentials,
                                  private val updateIntervalMillis: Long,
                                  private val loggingEnabled: Boolean,
                                  private val onErrorAction: (Throwable) -> Unit)
    : DefaultScannerBuilder {

    override fun build(): ScanningIndoorLocationManager =
            wrapWithDefaultScanner(
                    IndoorLocationManagerFactory().create(context, location, cloudCredentials, updateIntervalMillis),
                    context)

    /**
     * The context arrives as a parameter, but build always passes the same constructor context.
     */
    private fun wrapWithDefaultScanner(indoorLocationManager: IndoorLocationManager,
                                       context: Context): ScanningIndoorLocationManager {

        val scanningFactory = EstimoteBluetoothScannerFactory(context)
        // Choosing the simple scanner here is the only point where this builder differs from the
        // foreground-service variant.
        val simpleScanner = scanningFactory.getSimpleScanner()

        return ScanningIndoorLocationManagerFactory()
                .wrapIndoorLocationManagerWithDefaultScanner(
                        simpleScanner,
                        indoorLocationManager,
                        loggingEnabled,
                        onErrorAction)
    }
}
