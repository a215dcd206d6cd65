/*
 * Estimates a beacon's distance from its RSSI, keeping the reading's beacon and timestamp. The
 * parameters are read from ParamsSource on every call.
 */
package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.model.BeaconWithRssi
import com.estimote.indoorsdk_module.common.params.DistanceConfig
import com.estimote.indoorsdk_module.common.params.ParamsSource
import kotlin.math.exp

internal class RssiDistanceCalculator(
    private val paramsSource: ParamsSource
) : DistanceCalculator {

    override fun calculateDistance(beaconWithRssi: BeaconWithRssi): BeaconWithDistance {
        val distance = rssiToDistance(beaconWithRssi.rssi, paramsSource.params)
        return BeaconWithDistance(beaconWithRssi.beacon, distance, beaconWithRssi.timestamp)
    }

    // Log-distance path loss model: exp((rssi - offsets) / exponent)
    private fun rssiToDistance(rssi: Int, config: DistanceConfig): Double {
        // The three offsets are added into one reference level; for example rssi -70, offsets
        // totalling -60 and exponent -10 give exp((-70 + 60) / -10) = exp(1) ≈ 2.72.
        val offset = config.txPowerOffset + config.antennaOffset + config.environmentOffset
        return exp((rssi - offset) / config.pathLossExponent)
    }
}
