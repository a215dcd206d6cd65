/*
 * Gson model of a decrypted packet that maps snake_case JSON keys onto properties, renaming
 * public_id to deviceId and adv_channel to channel.
 */
package com.estimote.cloud_plugin.secure.model

import com.google.gson.annotations.SerializedName

internal data class DecryptedPacket(@SerializedName("frame_type") val frameType: FrameType,
                                    @SerializedName("protocol_version") val protocolVersion: Float,
                                    @SerializedName("measured_power") val measuredPower: Int,
                                    @SerializedName("adv_channel") val channel: Int,
                                    @SerializedName("public_id") val deviceId: String)
