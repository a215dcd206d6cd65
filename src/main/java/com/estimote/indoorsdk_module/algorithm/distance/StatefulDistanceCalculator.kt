/*
 * Declares smoothing of a new distance reading against the previous one, which is null when none
 * exists.
 */
package com.estimote.indoorsdk_module.algorithm.distance

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance

internal interface StatefulDistanceCalculator {

    fun smooth(previous: BeaconWithDistance?, newDistance: BeaconWithDistance): BeaconWithDistance
}
