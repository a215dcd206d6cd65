/*
 * Declares positioning control without packet input: a listener setter plus start and stop.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

@Keep
interface ScanningIndoorLocationManager {
    fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener)
    fun startPositioning()
    fun stopPositioning()
}
