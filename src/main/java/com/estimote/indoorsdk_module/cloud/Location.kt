/*
 * Describes a cloud location: its name, identifier, visibility, owner, orientation, and the walls,
 * beacons and linear objects placed in it; every field has a default, so a Location can be built
 * with no arguments.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
data class Location(
        val name: String = "",
        val identifier: String = "",
        val public : Boolean = true,
        val owner: String = "",
        val orientation: Double = 0.0,
        val walls: List<LocationWall> = emptyList(),
        val beacons: List<LocationBeacon> = emptyList(),
        val linearObjects: List<LocationLinearObject> = emptyList()
)
