/*
 * Describes a straight object in a location running from (x1, y1) to (x2, y2), with an orientation
 * and an integer type.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
data class LocationLinearObject(
        val x1: Double,
        val y1: Double,
        val x2: Double,
        val y2: Double,
        val orientation: Double,
        val type: Int
)
