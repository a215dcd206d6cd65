/*
 * Builds a CloudMeshMessageBody from JSON whose "data" object holds message_buffer as a hex string
 * and settings_version as a decimal string. Each field is looked up separately through one helper
 * that returns an empty string when the reply, "data" or the property is missing or null. The hex
 * text is then decoded to bytes and the version parsed to a Long.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshMessageBody
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.io.InvalidObjectException
import java.lang.reflect.Type

import okio.ByteString

internal class CloudMessageDeserializer : JsonDeserializer<CloudMeshMessageBody> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CloudMeshMessageBody {
        return CloudMeshMessageBody(
            messageBuffer = getMeshMessageBufferBytes(getMeshMessageDataStringProperty("message_buffer", json)),
            settingsVersion = getSettingsVersionBytes(getMeshMessageDataStringProperty("settings_version", json))
        )
    }

    private fun getMeshMessageBufferBytes(messageBufferString: String): ByteArray {
        // For example "0aff" gives the bytes 0x0a and 0xff; an empty string gives an empty array,
        // while odd-length or non-hex text makes okio throw.
        return ByteString.decodeHex(messageBufferString).toByteArray()
    }

    /**
     * "42" gives 42L; an empty or non-numeric value, including a missing field, raises
     * InvalidObjectException.
     */
    private fun getSettingsVersionBytes(settingsVersionString: String) =
        settingsVersionString.toLongOrNull()
            ?: throw InvalidObjectException("Unable to get settings_version value form received json")

    private fun getMeshMessageDataStringProperty(propertyName: String, json: JsonElement?): String {
        return json?.asJsonObject
            ?.let { getData(it) }
            ?.let { getProperty(it, propertyName) }
            ?: ""
    }

    private fun getData(obj: JsonObject): JsonObject? {
        // If "data" is present but not an object, asJsonObject throws.
        return obj.get("data")?.asJsonObject
    }
    /**
     * JSON null counts as absent here, because calling asString on a JsonNull would throw.
     */
    private fun getProperty(obj: JsonObject, propertyName: String): String? {
        return obj.get(propertyName)?.takeIf { !it.isJsonNull }?.asString
    }
}
