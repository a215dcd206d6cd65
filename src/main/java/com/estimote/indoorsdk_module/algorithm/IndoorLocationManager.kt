/*
 * Declares an interface that takes scanned Estimote location and beacon packets, accepts a
 * position listener, and exposes start and stop calls for positioning.
 */
package com.estimote.indoorsdk_module.algorithm

import android.support.annotation.Keep

import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.EstimoteLocation

@Keep
interface IndoorLocationManager {
    fun onScannedLocationPackets(estimoteLocationPacket: EstimoteLocation)
    fun onScannedBeaconPackets(beaconPacket: Beacon)
    fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener)
    fun startPositioning()
    fun stopPositioning()
}
