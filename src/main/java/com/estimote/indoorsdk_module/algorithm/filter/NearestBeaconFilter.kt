/*
 * Keeps only beacons that are close to the nearest one and under an absolute distance limit, with
 * both limits read from ParamsSource.
 */
package com.estimote.indoorsdk_module.algorithm.filter

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.common.params.ParamsSource

internal class NearestBeaconFilter(private val paramsSource: ParamsSource): BeaconFilter {

    override fun filterBeacons(beacons: List<BeaconWithDistance>): List<BeaconWithDistance> {
        // An empty list passes through, so empty windows still reach the location state check.
        val sorted = beacons.sortedWith(DistanceComparator())
        if (sorted.isEmpty()) return beacons
        // A beacon stays if its distance is below the nearest distance times nearbyMultiplier and
        // also below nearbyDistanceThreshold; with nearest 2.0, multiplier 1.5 and threshold 5.0,
        // 2.9 stays and 3.0 is dropped, and the input order is kept.
        return beacons
            .filter { it.distance < (sorted[0].distance * paramsSource.params.nearbyMultiplier) }
            .filter { it.distance < paramsSource.params.nearbyDistanceThreshold }
    }

    private class DistanceComparator : Comparator<BeaconWithDistance> {
        override fun compare(p0: BeaconWithDistance?, p1: BeaconWithDistance?): Int =
            compareValues(p0?.distance, p1?.distance)
    }
}
