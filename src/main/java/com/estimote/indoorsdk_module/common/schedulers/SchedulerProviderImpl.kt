/*
 * Runs positioning work on RxJava's computation scheduler and analytics work on its I/O scheduler.
 */
package com.estimote.indoorsdk_module.common.schedulers

import io.reactivex.schedulers.Schedulers

internal class SchedulerProviderImpl : SchedulerProvider {

    override fun processingScheduler() = Schedulers.computation()

    override fun analyticsScheduler() = Schedulers.io()
}
