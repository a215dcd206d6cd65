/*
 * Wraps an existing IndoorLocationManager with a Bluetooth scanner by building a Dagger component
 * from one module holding the scanner, manager, logging flag and error callback. Injection fills a
 * LocationScanController field, which is returned as the ScanningIndoorLocationManager.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

import com.estimote.indoorsdk_module.di.DaggerScanningSdkComponent
import com.estimote.indoorsdk_module.di.ScanningLocationModule
import com.estimote.internal_plugins_api.scanning.BluetoothScanner

import javax.inject.Inject

@Keep
class ScanningIndoorLocationManagerFactory {

    /**
     * Assigned only by inject(this) in the wrap method, and reading it earlier throws because it
     * is lateinit.
     */
    @Inject
    internal lateinit var scanningIndoorLocationManagerWrapper: LocationScanController


    fun wrapIndoorLocationManagerWithDefaultScanner(bluetoothScanner: BluetoothScanner,
                                                    indoorLocationManager: IndoorLocationManager,
                                                    loggingEnabled: Boolean = false,
                                                    onErrorAction: (Throwable) -> Unit
    ): ScanningIndoorLocationManager {
        // Each call builds a new component, so a later call replaces this field's value.
        DaggerScanningSdkComponent
                .builder()
                .setScanModule(
                        ScanningLocationModule(bluetoothScanner = bluetoothScanner,
                                indoorLocationManager = indoorLocationManager,
                                loggingEnabled = loggingEnabled,
                                onErrorAction = onErrorAction))
                .build()
                .inject(this)

        return scanningIndoorLocationManagerWrapper
    }
}
