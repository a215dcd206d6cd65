/*
 * Builds the Bluetooth scanner, the monitoring use-case factory and the secure Estimote monitor
 * for one ProximityObserverScope, taking every setting from the ProximityObserverConfiguration it
 * is given. Dagger feeds the first two providers into provideEstimoteMonitor. The
 * SecurePacketResolver that provideEstimoteMonitor also needs is not provided here, so another
 * binding in the component must supply it. The class and its providers are open, so a subclass can
 * replace any one of them.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.secure.SecurePacketResolver
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure.SecureEstimoteMonitor
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

import dagger.Module
import dagger.Provides

@ProximityObserverScope
@Module
open class SecureMonitorModule(
        private val applicationContext: Context,
        private val configuration: ProximityObserverConfiguration
) {
    /**
     * configuration.scannerType is a function applied to a new EstimoteBluetoothScannerFactory
     * over the application context. Whatever it returns becomes the one scanner for this scope.
     */
    @Provides
    @ProximityObserverScope
    open fun provideBluetoothScanner(): BluetoothScanner =
            configuration.scannerType.invoke(EstimoteBluetoothScannerFactory(applicationContext))


    @Provides
    @ProximityObserverScope
    open fun provideEstimoteMonitoringUseCaseFactory(): MonitoringUseCaseFactory<String, EstimoteLocation> =
            EstimoteMonitoringUseCaseFactory(
                    exitTimeoutValue = configuration.exitTimeoutValue,
                    exitTimeoutUnit = configuration.exitTimeoutUnit)


    /**
     * The power mode is copied from the configuration when the monitor is built. The monitor runs
     * both a secure scan and a plain location scan.
     */
    @Provides
    @ProximityObserverScope
    open fun provideEstimoteMonitor(
            bluetoothScanner: BluetoothScanner,
            monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
            securePacketResolver: SecurePacketResolver<EstimoteLocation>
    ): EstimoteMonitor =
            SecureEstimoteMonitor(
                    bluetoothScanner,
                    securePacketResolver,
                    monitoringUseCaseFactory,
                    configuration.scanPowerMode)
}
