/*
 * Monitors Estimote locations by running a secure packet scan and a plain location scan and
 * passing their packets to monitoring use cases. Each identifier of each added zone becomes its
 * own use case. start() resolves secure packets into EstimoteLocation, merges them with the plain
 * scan, and runs every registered use case on that stream. It returns one Handler that holds all
 * their disposables. Zones added after start() are not part of the handler it returned.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.secure.SecurePacketResolver
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * scanPowerMode is read when a scan observable is subscribed, not when the monitor is constructed.
 */
class SecureEstimoteMonitor(
        private val bluetoothScanner: BluetoothScanner,
        private val securePacketResolver: SecurePacketResolver<EstimoteLocation>,
        private val monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
        private var scanPowerMode: ScanPowerMode
) : EstimoteMonitor {

    /**
     * Entries are only ever added, so a duplicate identifier yields a duplicate use case.
     */
    private var monitoringUseCases: MutableList<MonitoringUseCase<EstimoteLocation>> = emptyList<MonitoringUseCase<EstimoteLocation>>().toMutableList()

    override fun addMonitoringZone(zone: MonitoringZone<String>): SecureEstimoteMonitor {
        // Example: a zone with identifiers "a" and "b" adds two use cases that share its threshold
        // formula and its enter, exit and error actions. A zone with no identifiers adds none.
        zone.identifiers.forEach { identifier ->
            monitoringUseCases.add(
                    monitoringUseCaseFactory.create(
                            identifier = identifier,
                            thresholdFormula = zone.thresholdFormula,
                            onEnterAction = zone.onEnterAction,
                            onExitAction = zone.onExitAction,
                            onErrorAction = zone.onErrorAction
                    )
            )

        }
        return this
    }

    override fun addMonitoringZones(vararg zones: MonitoringZone<String>): SecureEstimoteMonitor {
        zones.forEach { zone -> addMonitoringZone(zone) }
        return this
    }

    override fun addMonitoringZones(zones: List<MonitoringZone<String>>): SecureEstimoteMonitor {
        zones.forEach { zone -> addMonitoringZone(zone) }
        return this
    }

    override fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder =
            EstimoteMonitoringZone.ModeBuilder()


    // Resolved secure packets and plain location packets feed one shared stream for all use cases.
    override fun start(): EstimoteMonitor.Handler =
            startEstimoteSecureScanResolving()
                    .mergeWithEstimoteLocationScan()
                    .share()
                    .runAllUseCasesAndCreateHandlerToDisposeThemAtOnce()


    /**
     * Only the resolved secure stream is moved to the io scheduler. Plain location packets are not
     * shifted here.
     */
    private fun startEstimoteSecureScanResolving(): Observable<EstimoteLocation> =
            securePacketResolver
                    .resolveEstimoteLocation(startEstimoteSecureScan())
                    .observeOn(Schedulers.io())


    /**
     * Turns the callback scanner into an Observable that emits each found packet and ends on a
     * scan error. The scan starts only on subscription.
     */
    private fun startEstimoteSecureScan(): Observable<EstimoteSecure> =
            Observable.create<EstimoteSecure> { emitter ->
                bluetoothScanner
                        .estimoteSecureScan()
                        .applyScanPowerMode()
                        .withOnPacketFoundAction {
                            emitter.onNext(it)
                        }
                        .withOnScanErrorAction {
                            emitter.onError(it)
                        }
                        .start()
                        .also { handler ->
                            emitter.setCancellable {
                                // Also runs after an error, so the scan is stopped and does not
                                // outlive the stream.
                                handler.stop()
                            }
                        }
            }


    /**
     * mergeWith subscribes to both sources, so the two scans run at the same time.
     */
    private fun Observable<EstimoteLocation>.mergeWithEstimoteLocationScan(): Observable<EstimoteLocation> =
            mergeWith(
                    Observable.create<EstimoteLocation> { emitter ->
                        bluetoothScanner
                                .estimoteLocationScan()
                                .applyScanPowerMode()
                                .withOnPacketFoundAction {
                                    emitter.onNext(it)
                                }
                                .withOnScanErrorAction {
                                    // mergeWith passes on the first error, which ends the merged
                                    // stream for every use case.
                                    emitter.onError(it)
                                }
                                .start()
                                .also { handler ->
                                    emitter.setCancellable {
                                        handler.stop()
                                    }
                                }
                    }
            )


    /**
     * share() lets all use cases on this stream reuse one pair of scans. Each use case's
     * Disposable goes into one CompositeDisposable. With no zones, the bag stays empty.
     */
    private fun Observable<EstimoteLocation>.runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(): EstimoteMonitor.Handler =
            monitoringUseCases
                    .fold(CompositeDisposable()) { disposableBag: CompositeDisposable, useCase: MonitoringUseCase<EstimoteLocation> ->
                        disposableBag.add(useCase.run(this))
                        disposableBag
                    }
                    .run { EstimoteMonitor.Handler(this) }


    /**
     * The when is exhaustive over ScanPowerMode, so a new mode needs a branch here and in the
     * secure overload.
     */
    private fun BluetoothScanner.EstimoteLocationScannerScanLauncher.applyScanPowerMode(): BluetoothScanner.ScannerScanLauncher<EstimoteLocation> =
            when (scanPowerMode) {
                ScanPowerMode.LOW_LATENCY -> this.withLowLatencyPowerMode()
                ScanPowerMode.BALANCED -> this.withBalancedPowerMode()
                ScanPowerMode.LOW_POWER -> this.withLowPowerMode()
            }


    /**
     * Mirrors the location overload, so both scans use the same power mode.
     */
    private fun BluetoothScanner.EstimoteSecureScannerScanLauncher.applyScanPowerMode(): BluetoothScanner.ScannerScanLauncher<EstimoteSecure> =
            when (scanPowerMode) {
                ScanPowerMode.LOW_LATENCY -> this.withLowLatencyPowerMode()
                ScanPowerMode.BALANCED -> this.withBalancedPowerMode()
                ScanPowerMode.LOW_POWER -> this.withLowPowerMode()
            }

}
