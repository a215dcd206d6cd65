/*
 * Replaces the parent module's monitor with one whose secure resolver yields no locations. Only
 * the power mode is taken from the configuration; the injected resolver is ignored, so monitoring
 * is fed by plain Estimote Location packets alone. The configuration is kept as a property because
 * this override needs its scan power mode after construction.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.secure.SecurePacketResolver
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure.SecureEstimoteMonitor
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration

import io.reactivex.Observable

/**
 * Chosen when Estimote Secure monitoring is disabled: the monitor watches plain location packets
 * only, and its resolver never subscribes to the secure scan, so that scan never starts.
 */
class NotSecureMonitorModule(
        applicationContext: Context,
        private val configuration: ProximityObserverConfiguration
) : SecureMonitorModule(applicationContext, configuration) {

    /**
     * The securePacketResolver argument stays in the signature to match the parent's provider, but
     * is not passed on.
     */
    override fun provideEstimoteMonitor(
            bluetoothScanner: BluetoothScanner,
            monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
            securePacketResolver: SecurePacketResolver<EstimoteLocation>
    ): EstimoteMonitor =
            SecureEstimoteMonitor(
                    bluetoothScanner,
                    object : SecurePacketResolver<EstimoteLocation> {
                        // Observable.empty completes at once with no items, so no resolved secure
                        // location ever reaches the monitoring use cases.
                        override fun resolveEstimoteLocation(encryptedPacketObservable: Observable<EstimoteSecure>) =
                                Observable.empty<EstimoteLocation>()
                    },
                    monitoringUseCaseFactory,
                    configuration.scanPowerMode)
}
