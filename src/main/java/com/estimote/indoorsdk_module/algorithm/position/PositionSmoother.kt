/*
 * Smooths a stream of positions in two stages. First, each input is blended with the previous
 * blended value, an exponential moving average. Then the blended point passes a gate, so x and y
 * change only when it is farther than a minimum distance from the last output, while orientation
 * always follows the input. lastInput and lastOutput carry this state between calls.
 */
package com.estimote.indoorsdk_module.algorithm.position

import com.estimote.indoorsdk_module.algorithm.geometry.Point2D
import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.params.ParamsSource

internal class PositionSmoother(private val paramsSource: ParamsSource,
                                private val planarGeometry: PolygonGeometry) {

    private val unsetPosition = LocationPosition(-1.0, -1.0, 361.0)

    private var lastInput = unsetPosition
    private var lastOutput = unsetPosition

    private fun blend(previous: LocationPosition, newPosition: LocationPosition): LocationPosition {
        // Example: with a factor of 0.8, previous x 10 and new x 20 give 0.8*10 + 0.2*20 = 12, so
        // a higher factor means slower response.
        val previousWeight = paramsSource.params.smoothingFactor()
        val newWeight = 1.0 - previousWeight

        val x = previous.x * previousWeight + newPosition.x * newWeight
        val y = previous.y * previousWeight + newPosition.y * newWeight

        return LocationPosition(x, y, newPosition.orientation)
    }

    // Moves the output only when the new position is farther than the threshold; otherwise only the orientation follows.
    private fun gate(position: LocationPosition): LocationPosition {
        val threshold = paramsSource.params.minMovementDistance()

        if (planarGeometry.distance(lastOutput.toPoint(), position.toPoint()) > threshold) {
            lastOutput = position
            // lastInput stores the blended value, not the raw input, in both branches. This makes
            // the blend cumulative across calls.
            lastInput = position
        } else {
            lastOutput = LocationPosition(lastOutput.x, lastOutput.y, position.orientation)
            lastInput = position
        }

        return lastOutput
    }

    fun filter(position: LocationPosition): LocationPosition {
        // On the first call both fields take the input. Blending it with itself returns it
        // unchanged, and the gate keeps it.
        if (lastOutput == unsetPosition) lastOutput = position
        if (lastInput == unsetPosition) lastInput = position
        return gate(blend(lastInput, position))
    }
}

private fun LocationPosition.toPoint(): Point2D = Point2D(x, y)
