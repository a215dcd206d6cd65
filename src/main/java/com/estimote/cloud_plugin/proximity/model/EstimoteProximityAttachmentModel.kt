/*
 * Wraps a nullable id and payload behind the attachment model interface, replacing a missing id
 * with an empty string and a missing payload with an empty map.
 */
package com.estimote.cloud_plugin.proximity.model

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel

class EstimoteProximityAttachmentModel(private val id: String?,
                                       private val attachmentPayload: Map<String, String>?) : ProximityAttachmentModel {

    override val deviceId: String
        get() = id ?: ""

    @Deprecated("Use method getPayload and access specific key/value pair")
    override fun hasPair(key: String, value: String?): Boolean {
        // With payload {a=b}, hasPair(a, null) is true and hasPair(a, c) is false. A null payload
        // makes both false.
        return if (value != null) hasKeyAndValue(key, value) else hasKey(key)
    }

    /**
     * Reports only whether a payload was given, so an empty map still counts.
     */
    override fun hasAttachment(): Boolean {
        return attachmentPayload != null
    }

    override val payload: Map<String, String>
        get() = attachmentPayload ?: emptyMap()

    private fun hasKey(key: String): Boolean {
        return attachmentPayload?.containsKey(key) ?: false
    }

    private fun hasKeyAndValue(key: String, value: String): Boolean {
        return attachmentPayload?.get(key)?.compareTo(value) == 0
    }
}
