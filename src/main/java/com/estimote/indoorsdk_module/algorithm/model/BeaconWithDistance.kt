/*
 * Holds a location beacon together with a distance and a timestamp.
 */
package com.estimote.indoorsdk_module.algorithm.model

import com.estimote.indoorsdk_module.cloud.LocationBeacon

internal data class BeaconWithDistance(
        val beacon: LocationBeacon,
        val distance: Double,
        val timestamp: Long
)
