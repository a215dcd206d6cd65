// Stand-in for the beacon SDK's Rx helper library (not served by a registry): the rolling buffer
// the indoor positioning stream calls.
package com.estimote.android_ketchup.rx_goodness

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Every [intervalMillis] emits what arrived during the last [windowMillis], collected into a
 * fresh collection from [supplier]; windows with nothing in them are emitted empty.
 */
fun <T> Observable<T>.rollingBuffer(windowMillis: Long,
                                    intervalMillis: Long,
                                    supplier: () -> MutableCollection<T>): Observable<List<T>> =
        buffer(windowMillis, intervalMillis, TimeUnit.MILLISECONDS, Schedulers.computation(), Callable(supplier))
                .map { it.toList() }
