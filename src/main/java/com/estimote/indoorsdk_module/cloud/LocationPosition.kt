package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

/**
 * Point inside a Location.
 *
 * @param x x-coordinate of the point inside the location
 * @param y y-coordinate of the point inside the location
 * @param orientation angle of the point inside the location
 */
@Keep data class LocationPosition(val x: Double = 0.0,
                                  val y: Double = 0.0,
                                  val orientation: Double = 0.0)
