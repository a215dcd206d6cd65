/*
 * Describes a device's attachment: its device id, its payload, and checks on its contents.
 */
package com.estimote.proximity_sdk.proximity

 interface ProximityAttachment {
     val deviceId: String
    val payload: Map<String, String?>
    fun hasAttachment(): Boolean

    @Deprecated("Please use getPayload() instead.")
    fun hasPair(key:String, value: String?): Boolean
}
