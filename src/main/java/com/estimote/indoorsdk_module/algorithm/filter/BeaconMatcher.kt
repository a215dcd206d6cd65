/*
 * Matches scanned beacons to location beacons by comparing the beacon MAC with the scanned id,
 * ignoring case, and carries over the RSSI and timestamp.
 */
package com.estimote.indoorsdk_module.algorithm.filter

import com.estimote.indoorsdk_module.algorithm.model.BeaconWithRssi
import com.estimote.indoorsdk_module.algorithm.model.ScannedBeacon
import com.estimote.indoorsdk_module.cloud.LocationBeacon

internal class BeaconMatcher {

    /**
     * Returns null when no location beacon matches; when MACs are duplicated, the first in list
     * order is used.
     */
    fun matchBeacon(
        scannedBeacon: ScannedBeacon,
        locationBeacons: List<LocationBeacon>
    ): BeaconWithRssi? =
        locationBeacons.find { it.beacon.mac.equals(scannedBeacon.id, ignoreCase = true) }?.let {
            BeaconWithRssi(it, scannedBeacon.rssi, scannedBeacon.timestamp)
        }

    /**
     * Unmatched scans are dropped, so the result may be shorter than the input but keeps its
     * order.
     */
    fun matchBeacons(
        scannedBeacons: List<ScannedBeacon>,
        locationBeacons: List<LocationBeacon>
    ): List<BeaconWithRssi> =
        scannedBeacons.mapNotNull { matchBeacon(it, locationBeacons) }.toList()
}
