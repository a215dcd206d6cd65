package com.estimote.cloud_plugin.proximity.model

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel

class EstimoteProximityAttachmentModel(private val deviceId: String?,
                                       private val payload: Map<String, String>?) : ProximityAttachmentModel {

    /**
     * A null device id is reported as an empty string, never null.
     */
    override fun getDeviceId(): String {
        return deviceId ?: ""
    }

    /**
     * With a null value only key presence is checked; otherwise the stored value must equal it
     * exactly.
     */
    @Deprecated("Use method getPayload and access specific key/value pair")
    override fun hasPair(key: String, value: String?): Boolean {
        return if (value != null) hasKeyAndValue(key, value) else hasKey(key)
    }

    /**
     * False only when the payload is null; an empty map still counts as an attachment.
     */
    override fun hasAttachment(): Boolean {
        return payload != null
    }

    override fun getPayload(): Map<String, String> {
        return payload ?: emptyMap()
    }

    private fun hasKey(key: String): Boolean {
        return payload?.containsKey(key) ?: false
    }

    private fun hasKeyAndValue(key: String, value: String): Boolean {
        // A missing payload or key yields null, which is not 0, so the result is false.
        return payload?.get(key)?.compareTo(value) == 0
    }
}
