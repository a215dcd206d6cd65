package com.estimote.proximity_sdk.monitoring

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Watches one identifier in the given packet stream until the returned disposable is disposed.
 */
interface MonitoringUseCase<PACKET_TYPE> {
    fun run(packets: Observable<PACKET_TYPE>): Disposable
}
