package com.estimote.cloud_plugin.analytics.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the telemetry upload: one entry per scanned telemetry packet.
 */
data class CloudTelemetryBatch(val telemetry: List<CloudTelemetry>)

data class CloudTelemetry(@SerializedName("device_id") val deviceId: String,
                          val temperature: Double,
                          @SerializedName("battery_voltage") val batteryVoltage: Double,
                          val rssi: Int,
                          val timestamp: Long)
