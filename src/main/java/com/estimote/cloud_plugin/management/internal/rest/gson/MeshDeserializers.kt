/*
 * Gson deserializers for three management models. They share one helper that takes a named field
 * out of the "data" object and another that builds the error for a missing field.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshSettingsVersion
import com.estimote.internal_plugins_api.cloud.management.MeshId
import com.estimote.internal_plugins_api.cloud.management.RequestStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.io.InvalidObjectException
import java.lang.reflect.Type

/**
 * Reads {"data":{"mesh_id":<number>}}.
 */
internal class MeshIdDeserializer : JsonDeserializer<MeshId> {
    /**
     * asLong also accepts a numeric string.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
        MeshId(dataProperty("mesh_id", json)?.asLong ?: throw missing("mesh_id"))
}

/**
 * Reads {"data":{"status":"<status>"}}.
 */
internal class RequestStatusDeserializer : JsonDeserializer<RequestStatus> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
        RequestStatus(dataProperty("status", json)?.asString ?: throw missing("status"))
}

/**
 * Reads {"data":{"settings_version":"<number>"}}.
 */
internal class CloudMeshSettingsVersionDeserializer : JsonDeserializer<CloudMeshSettingsVersion> {
    /**
     * The version arrives as a string. "12" gives 12, while "abc" fails toLongOrNull and throws
     * the same error as a missing field.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
        CloudMeshSettingsVersion(dataProperty("settings_version", json)?.asString?.toLongOrNull()
            ?: throw missing("settings_version"))
}

/**
 * Returns null when json is null, when "data" is absent, or when the field is absent or JSON null,
 * so each of these cases ends in the caller's throw.
 */
private fun dataProperty(name: String, json: JsonElement?): JsonElement? =
    json?.asJsonObject?.getAsJsonObject("data")?.get(name)?.takeIf { !it.isJsonNull }

private fun missing(name: String) = InvalidObjectException("Unable to get $name value from received json")
