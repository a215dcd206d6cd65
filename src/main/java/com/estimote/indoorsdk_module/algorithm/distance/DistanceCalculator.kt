/*
 * Declares the step that turns a matched beacon's RSSI reading into a beacon with an estimated
 * distance.
 */
package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.model.BeaconWithRssi

internal interface DistanceCalculator {

    fun calculateDistance(beaconWithRssi: BeaconWithRssi): BeaconWithDistance
}
