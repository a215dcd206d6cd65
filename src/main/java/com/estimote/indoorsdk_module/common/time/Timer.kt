package com.estimote.indoorsdk_module.common.time

/**
 * currentTime is wall-clock time (epoch millis) for dates; elapsedRealtime is time since boot,
 * the clock sensor event timestamps use.
 */
internal interface Timer {

    fun currentTime(): Long

    fun elapsedRealtime(): Long
}
