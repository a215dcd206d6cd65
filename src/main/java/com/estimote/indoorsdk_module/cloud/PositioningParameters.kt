/*
 * Reply of fetchPositioningParameters, decoded by Gson into beacon parameters.
 */
package com.estimote.indoorsdk_module.cloud

data class PositioningParameters(var beaconParameters: BeaconParameters)
