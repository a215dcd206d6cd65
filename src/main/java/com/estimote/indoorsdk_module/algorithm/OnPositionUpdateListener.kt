/*
 * Declares callbacks for a new position and for a position falling outside the location.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

import com.estimote.indoorsdk_module.cloud.LocationPosition

@Keep
interface OnPositionUpdateListener {
    fun onPositionUpdate(locationPosition: LocationPosition)
    fun onPositionOutsideLocation()
}
