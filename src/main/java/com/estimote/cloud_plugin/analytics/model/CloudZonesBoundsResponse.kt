package com.estimote.cloud_plugin.analytics.model

import com.estimote.internal_plugins_api.cloud.analytics.ZonesBounds
import com.google.gson.annotations.SerializedName

/**
 * Answer of the zone bounds request: the bounds sit under the "data" key of the JSON envelope.
 */
data class CloudZonesBoundsResponse(@SerializedName("data") val zonesBounds: ZonesBounds)
