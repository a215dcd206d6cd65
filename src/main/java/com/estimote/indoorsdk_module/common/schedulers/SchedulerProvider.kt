package com.estimote.indoorsdk_module.common.schedulers

import io.reactivex.Scheduler

/**
 * Schedulers for the positioning stream and for the analytics work.
 */
internal interface SchedulerProvider {

    fun processingScheduler(): Scheduler

    fun analyticsScheduler(): Scheduler
}
