package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

/**
 * Represents a wall inside a Location.
 */
@Keep data class LocationWall(val x1: Double,
                              val y1: Double,
                              val x2: Double,
                              val y2: Double,
                              val orientation: Double)
