package com.estimote.indoorsdk_module.algorithm.filter

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.common.params.ParamsSource

internal class NearestBeaconFilter(private val configFactory: ParamsSource): BeaconFilter {

    override fun filterBeacons(beacons: List<BeaconWithDistance>): List<BeaconWithDistance> {
        // Throws on an empty list, since the nearest entry is read by index.
        val sorted = beacons.sortedWith(DistanceComparator())
        return beacons
            .filter { it.distance < (sorted[0].distance * configFactory.getParams().nearbyMultiplier) }
            .filter { it.distance < configFactory.getParams().nearbyDistanceThreshold }
    }

    private class DistanceComparator : Comparator<BeaconWithDistance> {
        override fun compare(p0: BeaconWithDistance?, p1: BeaconWithDistance?): Int =
            compareValues(p0?.distance, p1?.distance)
    }
}
