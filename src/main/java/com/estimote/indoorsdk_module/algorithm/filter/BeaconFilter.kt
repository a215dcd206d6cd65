/*
 * Declares one stage that narrows or adjusts a list of beacons with distances.
 */
package com.estimote.indoorsdk_module.algorithm.filter

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance

internal interface BeaconFilter {

    fun filterBeacons(beacons: List<BeaconWithDistance>): List<BeaconWithDistance>
}
