/*
 * Holds its output still until the input moves away. Every incoming position is added to a bounded
 * buffer. The output jumps to the newest position only when none of the buffered positions lies
 * within the configured radius of the current output.
 */
package com.estimote.indoorsdk_module.algorithm.position

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.collections.BoundedCollection
import com.estimote.indoorsdk_module.common.params.ParamsSource
import com.estimote.indoorsdk_module.common.extensions.distanceBetween

internal class BufferedPositionFilter(
        private val paramsSource: ParamsSource,
        private val planarGeometry: PolygonGeometry,
        private val buffer: BoundedCollection<LocationPosition>
) {

    /**
     * Sentinel for "no output yet", so the first call always adopts its input.
     */
    private val unsetPosition = LocationPosition(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE)
    private var lastOutput = unsetPosition

    // True when no buffered position lies within the configured radius of the last output.
    private fun isIsolated(): Boolean =
            buffer.filter { it.distanceBetween(lastOutput) <= paramsSource.params.bufferRadius() }
            .isEmpty()

    fun filter(position: LocationPosition): LocationPosition {
        // The new position is buffered before the check. If it lies within the radius of the last
        // output, the output stays put.
        buffer.add(position)
        if (lastOutput == unsetPosition || isIsolated()) lastOutput = position

        return lastOutput
    }
}
