/*
 * Holds a location beacon together with a signal strength reading and a timestamp.
 */
package com.estimote.indoorsdk_module.algorithm.model

import com.estimote.indoorsdk_module.cloud.LocationBeacon

internal data class BeaconWithRssi(
        val beacon: LocationBeacon,
        val rssi: Int,
        val timestamp: Long
)
