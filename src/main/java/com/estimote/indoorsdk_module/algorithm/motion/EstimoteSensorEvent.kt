/*
 * Wraps either a sensor reading or an accuracy change. containsSensorData is true only when the
 * event is built from a SensorEvent.
 */
package com.estimote.indoorsdk_module.algorithm.motion

import android.hardware.Sensor
import android.hardware.SensorEvent
import java.util.concurrent.TimeUnit

data class EstimoteSensorEvent(
    val values: List<Float> = emptyList(),
    val sensor: Sensor? = null,
    val accuracy: Int = 0,
    val timestampMillis: Long = 0,
    val containsSensorData: Boolean = false
) {

    /**
     * Nanosecond timestamps are truncated to whole milliseconds.
     */
    constructor(event: SensorEvent) : this(
        event.values.asList(),
        event.sensor,
        event.accuracy,
        TimeUnit.NANOSECONDS.toMillis(event.timestamp),
        true
    )

}
