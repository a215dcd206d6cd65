/*
 * Estimates a position from beacons with distances. With one beacon, it returns a precomputed
 * point halfway between that beacon and its Voronoi center. With several, it returns the centroid
 * of the beacon positions weighted by inverse squared distance, with orientation set to 0.
 */
package com.estimote.indoorsdk_module.algorithm.position

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationPosition
import kotlin.math.pow

internal class WeightedPositionCalculator(beaconsWithVoronoiCenters: Map<LocationBeacon, LocationPosition>) : PositionCalculator {

    private val centers = beaconsWithVoronoiCenters.entries
            .map { (beacon, voronoiCenter) ->
                val x = (beacon.position.x + voronoiCenter.x) / 2
                val y = (voronoiCenter.y + beacon.position.y) / 2

                beacon to LocationPosition(x, y)
            }
            .toMap()

    private fun singleBeaconPosition(beaconWithDistance: BeaconWithDistance): LocationPosition {
        // Throws if the beacon was not in the map given to the constructor.
        return centers[beaconWithDistance.beacon]!!
    }

    private fun weightedCentroid(beacons: List<BeaconWithDistance>): LocationPosition {
        // Example: distances 1 and 2 give weights 1 and 0.25, so beacons at x 0 and x 5 yield x =
        // (0 + 1.25) / 1.25 = 1.
        val sum = beacons.sumByDouble { (_, distance) -> 1 / (distance.pow(2)) }

        val x = (beacons.sumByDouble { (beacon, distance) -> beacon.position.x * (1 / (distance.pow(2))) }) / sum
        val y = (beacons.sumByDouble { (beacon, distance) -> beacon.position.y * (1 / (distance.pow(2))) }) / sum

        return LocationPosition(x, y, 0.0)
    }

    override fun calculate(beacons: List<BeaconWithDistance>): LocationPosition {
        return when (beacons.size) {
            0 -> throw IllegalArgumentException()
            1 -> singleBeaconPosition(beacons[0])
            else -> weightedCentroid(beacons)
        }
    }
}
