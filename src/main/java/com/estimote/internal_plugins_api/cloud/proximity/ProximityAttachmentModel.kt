package com.estimote.internal_plugins_api.cloud.proximity

interface ProximityAttachmentModel {
    val deviceId: String
    /**
     * Checks whether the attachment contains the given key-value pair.
     */
    @Deprecated("Please use getPayload() instead.")
    fun hasPair(key: String, value: String?): Boolean

    fun hasAttachment(): Boolean

    /**
     * Key-value content of the attachment; use this instead of hasPair.
     */
    val payload: Map<String, String>
}
