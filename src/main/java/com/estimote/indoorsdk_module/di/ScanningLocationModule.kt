/*
 * Dagger module that wraps an IndoorLocationManager built elsewhere in a LocationScanController,
 * together with a Bluetooth scanner, a logger and an error callback.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.LocationScanController
import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.indoorsdk_module.logging.LoggerFactory
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class ScanningLocationModule(private val bluetoothScanner: BluetoothScanner,
                             private val indoorLocationManager: IndoorLocationManager,
                             private val loggingEnabled: Boolean,
                             private val onErrorAction: (Throwable) -> Unit) {

    @Provides @Singleton
    fun provideScanningIndoorLocationManager(bluetoothScanner: BluetoothScanner,
                                             logger: Logger): LocationScanController =
            LocationScanController(indoorLocationManager,
                bluetoothScanner,
                logger,
                onErrorAction)

    @Provides @Singleton
    fun provideLogger(loggerFactory: LoggerFactory): Logger {
        return loggerFactory.create()
    }

    @Provides @Singleton
    fun provideLoggerFactory(): LoggerFactory {
        return LoggerFactory(loggingEnabled)
    }

    @Provides @Singleton
    fun provideBluetoothScanner(): BluetoothScanner {
        return bluetoothScanner
    }
}
