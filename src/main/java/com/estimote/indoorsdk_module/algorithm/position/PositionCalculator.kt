/*
 * Contract for turning a list of beacons with distances into one position.
 */
package com.estimote.indoorsdk_module.algorithm.position

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.cloud.LocationPosition

internal interface PositionCalculator {
    fun calculate(beacons: List<BeaconWithDistance>): LocationPosition
}
