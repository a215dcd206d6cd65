/*
 * Gson deserializer that turns a JSON string into a FrameType and falls back to UNKNOWN, rather
 * than failing, when the value is null or not recognized.
 */
package com.estimote.cloud_plugin.secure.rest.gson

import com.estimote.cloud_plugin.secure.model.FrameType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FrameTypeDeserializer : JsonDeserializer<FrameType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FrameType {
        // A null element gives null here, so the elvis returns UNKNOWN; for example "location"
        // maps to LOCATION, but "Location" maps to UNKNOWN because matching is case-sensitive.
        val enumString = json?.asString
        return enumString?.let {
            mapToEnum(it)
        } ?: FrameType.UNKNOWN
    }

    private fun mapToEnum(value: String): FrameType = when (value) {
        "connectivity" -> FrameType.CONNECTIVITY
        "location" -> FrameType.LOCATION
        else -> FrameType.UNKNOWN
    }
}
