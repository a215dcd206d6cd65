/*
 * Pairs a beacon's MAC and color with its position in a location.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
data class LocationBeacon(
        val beacon: LocationBeaconData,
        val position: LocationPosition
)
