/*
 * Wrapper whose JSON "data" object holds the decrypted packet.
 */
package com.estimote.cloud_plugin.secure.model

import com.google.gson.annotations.SerializedName

internal data class DecryptedPacketResponse(@SerializedName("data") val decryptedPacket: DecryptedPacket)
