/*
 * Counts sensor events that arrive close together and reports motion once their number passes a
 * configured threshold. isMotion clears the state when no event has come within the window.
 */
package com.estimote.indoorsdk_module.algorithm.motion

import com.estimote.indoorsdk_module.common.params.DistanceConfig
import com.estimote.indoorsdk_module.common.time.Timer

internal class MotionDetectorImpl(private val timer: Timer, private val config: DistanceConfig) : MotionDetector {

    private var motionDetected = false
    private var activeCount = 0
    /**
     * Timestamp -1 marks that no event has been seen yet. processEvent detects this through data
     * class equality.
     */
    private val emptyEvent = EstimoteSensorEvent(timestampMillis = -1L)
    private var lastEvent = emptyEvent

    private fun secondsToMillis(seconds: Double): Double {
        return seconds * 1000.0
    }

    // Motion is reported once enough events have arrived, each within the configured time window of the previous one.
    override fun processEvent(event: EstimoteSensorEvent) {
        // The first event only sets the reference time and is not counted.
        if (lastEvent == emptyEvent) {
            lastEvent = event
            return

        }

        if (event.timestampMillis - lastEvent.timestampMillis < secondsToMillis(config.motionTimeWindowSeconds())) {
            // With a threshold of 3, and every event close enough, the fifth event overall sets
            // the flag. Longer gaps skip counting but don't reset the count.
            if (activeCount == config.motionEventsThreshold()) {
                motionDetected = true

            } else {
                activeCount++

            }

        }

        lastEvent = event
    }

    override fun isMotion(): Boolean {
        if (timer.elapsedRealtime() - lastEvent.timestampMillis > secondsToMillis(config.motionTimeWindowSeconds())) {
            motionDetected = false
            activeCount = 0

        }

        return motionDetected
    }

}
