/*
 * Turns a JSON response into a ProximityAttachmentResponse by reading its "data" array and
 * building one EstimoteProximityAttachmentModel per element from that element's "identifier"
 * string and "payload" object. Every lookup goes through nullableElement, which treats a missing
 * key and a JSON null alike, so the other helpers can chain Kotlin safe calls and fall back to an
 * empty list or map.
 */
package com.estimote.cloud_plugin.proximity.rest.gson

import com.estimote.cloud_plugin.proximity.model.EstimoteProximityAttachmentModel
import com.estimote.cloud_plugin.proximity.model.ProximityAttachmentResponse
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class ProximityAttachmentResponseDeserializer : JsonDeserializer<ProximityAttachmentResponse> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ProximityAttachmentResponse {
        // A null json or a missing or null "data" field gives a response with an empty attachment
        // list.
        val attachments = json?.getData()?.getAttachments() ?: emptyList()
        return ProximityAttachmentResponse(attachments)
    }

    /**
     * A top-level value that is not an object, or a "data" value that is not an array, makes the
     * Gson cast throw instead of giving null.
     */
    private fun JsonElement.getData(): JsonArray? = asJsonObject.nullableElement("data")?.asJsonArray

    private fun JsonElement.getDeviceId() = asJsonObject.nullableElement("identifier")?.asString

    /**
     * Each payload value is read with asString, so {"a":"x","b":5} becomes a map of "a" to "x" and
     * "b" to "5". A missing or null payload becomes an empty map.
     */
    private fun JsonObject.getPayload() = nullableElement("payload")
            ?.asJsonObject
            ?.entrySet()
            ?.associate { it.key to it.value.asString }
            ?: emptyMap()

    private fun JsonObject.nullableElement(elementName: String): JsonElement? {
        val element = get(elementName)
        return if (element == null || element.isJsonNull) {
            null
        } else {
            element
        }
    }

    private fun JsonArray.getAttachments(): List<EstimoteProximityAttachmentModel> =
            map {
                // If "identifier" is absent or null, the model gets a null device id.
                EstimoteProximityAttachmentModel(it.getDeviceId(), it.asJsonObject.getPayload())
            }
}
