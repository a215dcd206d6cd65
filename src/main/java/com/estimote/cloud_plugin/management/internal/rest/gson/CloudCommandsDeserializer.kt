/*
 * Turns a JSON reply into CloudCommands by reading each element of the top-level "data" array as a
 * string; a null reply or a missing array gives an empty command list.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

internal class CloudCommandsDeserializer : JsonDeserializer<CloudCommands> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CloudCommands {
        return CloudCommands(getCommands(json))
    }

    private fun getCommands(json: JsonElement?): List<String> {
        val dataArray = getDataArray(json)

        // For example {"data":["a","b"]} yields ["a","b"]; elements that cannot be read as strings
        // make Gson throw.
        return dataArray?.map { it.asString } ?: emptyList()
    }

    private fun getDataArray(json: JsonElement?): JsonArray? {
        // asJsonObject throws if the root is not a JSON object.
        return json?.asJsonObject?.getAsJsonArray("data")
    }
}
