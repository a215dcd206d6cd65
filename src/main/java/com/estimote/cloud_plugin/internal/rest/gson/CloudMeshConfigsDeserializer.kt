/*
 * Gson deserializer that turns the mesh configs response into a map from device id to settings
 * version.
 */
package com.estimote.cloud_plugin.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfigs
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads {"data":{"<device id>":"<settings version>",…}}; a missing "data" object gives no devices.
 */
internal class CloudMeshConfigsDeserializer : JsonDeserializer<CloudMeshConfigs> {
    /**
     * Example: {"data":{"a1":"7"}} gives a1 → 7. A value whose string is not a whole number makes
     * toLong throw NumberFormatException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
        CloudMeshConfigs(json?.asJsonObject?.getAsJsonObject("data")?.entrySet()
            ?.associate { it.key to it.value.asString.toLong() } ?: emptyMap())
}
