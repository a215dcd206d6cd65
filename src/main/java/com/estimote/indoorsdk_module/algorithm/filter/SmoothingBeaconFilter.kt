/*
 * Smooths each beacon's distance against its reading from the previous call, so the filter keeps
 * state between calls. Each beacon is paired with the previous output for an equal location beacon
 * and passed through the StatefulDistanceCalculator, and the smoothed list becomes the new
 * previous state.
 */
package com.estimote.indoorsdk_module.algorithm.filter

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.distance.StatefulDistanceCalculator

internal class SmoothingBeaconFilter(
    private val statefulDistanceCalculator: StatefulDistanceCalculator
) : BeaconFilter {

    /**
     * Holds only the last call's output, so a beacon missing from one call is paired with null
     * when it comes back.
     */
    private var previousBeacons = listOf<BeaconWithDistance>()

    override fun filterBeacons(beacons: List<BeaconWithDistance>): List<BeaconWithDistance> =
        pairByAddress(beacons, previousBeacons)
            .applyDistances(statefulDistanceCalculator)
            .rememberBeacons()

    private fun List<Pair<BeaconWithDistance?, BeaconWithDistance>>.applyDistances(
        calculator: StatefulDistanceCalculator
    ): List<BeaconWithDistance> = map { calculator.smooth(it.first, it.second) }

    // Pairs each beacon with its previous reading (or null) for the same location beacon
    private fun pairByAddress(
        beacons: List<BeaconWithDistance>,
        previous: List<BeaconWithDistance>
    ) =
        beacons.map { beacon ->
            previous.find { previousBeacon ->
                previousBeacon.beacon == beacon.beacon
            } to beacon
        }

    private fun List<BeaconWithDistance>.rememberBeacons() =
        also { previousBeacons = it }
}
