/*
 * Beacon setting read from positioning parameters: its measured power.
 */
package com.estimote.indoorsdk_module.cloud

data class BeaconParameters(var measuredPower: Int)
