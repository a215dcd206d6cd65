package com.estimote.indoorsdk_module.common.time

/**
 * currentTime is wall-clock time (epoch millis) for dates; currentTimeMillis is time since boot,
 * the clock sensor event timestamps use.
 */
internal interface SensorSource {

    fun currentTime(): Long

    fun currentTimeMillis(): Long
}
