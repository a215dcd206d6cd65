/*
 * One device's attachment payload; hasAttachment is true only when the payload has at least one
 * entry.
 */
package com.estimote.proximity_sdk.proximity

data class EstimoteProximityAttachment(
        override val deviceId: String,
        override val payload: Map<String, String?>
) : ProximityAttachment {

    override fun hasAttachment(): Boolean = payload.isNotEmpty()

    /**
     * A present key mapped to null matches only a null value; an absent key never matches.
     */
    @Deprecated("Please use getPayload() instead.")
    override fun hasPair(key: String, value: String?): Boolean =
            payload.containsKey(key) && payload[key] == value
}
