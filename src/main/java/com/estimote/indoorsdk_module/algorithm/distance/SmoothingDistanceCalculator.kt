package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.common.params.DistanceConfig
import com.estimote.indoorsdk_module.common.params.ParamsSource
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class SmoothingDistanceCalculator(
    private val paramsSource: ParamsSource
) : StatefulDistanceCalculator {

    override fun smooth(
        previous: BeaconWithDistance?,
        newDistance: BeaconWithDistance
    ): BeaconWithDistance {
        val config = paramsSource.params
        return when (previous) {
            null -> newDistance
            else -> smoothDistance(newDistance, previous, config)
        }
    }

    private fun smoothDistance(
        newDistance: BeaconWithDistance,
        previous: BeaconWithDistance,
        config: DistanceConfig
    ): BeaconWithDistance {
        val delta = newDistance.distance - previous.distance
        val timeDelta = newDistance.timestamp - previous.timestamp
        // Only small changes are adjusted, by moving the previous value part of the way toward the
        // new reading; a change at or above the threshold is passed through as the new reading.
        return if (abs(delta) < config.minDeltaThreshold) {
            BeaconWithDistance(
                newDistance.beacon,
                previous.distance + clampDelta(delta, timeDelta, config),
                newDistance.timestamp
            )
        } else {
            BeaconWithDistance(newDistance.beacon, newDistance.distance, newDistance.timestamp)
        }
    }

    // Scales the delta and limits it to the change allowed for the elapsed time
    private fun clampDelta(
        delta: Double,
        timeDelta: Long,
        config: DistanceConfig
    ): Double =
        when {
            // With no elapsed time or a timestamp going backwards, the raw delta is added
            // unchanged.
            timeDelta > 0 -> {
                val dynamicValue = delta * config.distanceDeltaFactor
                // Example: maxDeltaPerMs 0.001, 500 ms and factor 2 allow at most ±1.0.
                val maxDelta = config.maxDeltaPerMs * timeDelta * config.maxDeltaFactor
                max(-maxDelta, min(maxDelta, dynamicValue))
            }
            else -> delta
        }
}
