/*
 * Builds one use case per device identifier that turns the shared EstimoteLocation stream into
 * enter and exit calls. exitTimeoutValue and exitTimeoutUnit set the longest gap allowed between
 * near packets before the device counts as gone.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class EstimoteMonitoringUseCaseFactory(
        private val exitTimeoutValue: Long,
        private val exitTimeoutUnit: TimeUnit
) : MonitoringUseCaseFactory<String, EstimoteLocation> {

    /**
     * startWith(false) seeds the state as far, distinctUntilChanged drops repeated states, and
     * skip(1) removes the seed. As a result the first output is always an enter, every exit
     * follows an enter, and a weak packet before any near one emits nothing. Observable.timer
     * emits on a background scheduler, which is why observeOn moves the callbacks to the main
     * thread. An error calls onErrorAction and ends the subscription.
     */
    override fun create(identifier: String,
                        thresholdFormula: MonitoringThresholdFormula,
                        onEnterAction: (String) -> Unit,
                        onExitAction: (String) -> Unit,
                        onErrorAction: (Throwable) -> Unit): MonitoringUseCase<EstimoteLocation> =
            object : MonitoringUseCase<EstimoteLocation> {
                /**
                 * The device is near from a packet at or above the threshold until a weaker
                 * packet comes or no near packet comes within the exit timeout. Actions run on the
                 * main thread.
                 */
                override fun run(packets: Observable<EstimoteLocation>) =
                        packets.filter { it.deviceId == identifier }
                                .switchMap { packet ->
                                    if (packet.rssi >= thresholdFormula.thresholdRssi(packet.measuredPower))
                                        // Each near packet emits true, then false once the timeout
                                        // runs out. switchMap drops the pending timer as soon as
                                        // the next packet arrives. With a 20 s timeout and near
                                        // packets every 5 s, no false is emitted until the packets
                                        // stop for 20 s. A weak packet emits false at once.
                                        Observable.timer(exitTimeoutValue, exitTimeoutUnit).map { false }.startWith(true)
                                    else
                                        Observable.just(false)
                                }
                                .startWith(false)
                                .distinctUntilChanged()
                                .skip(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ near -> if (near) onEnterAction(identifier) else onExitAction(identifier) },
                                        onErrorAction)
            }
}
