/*
 * Builds a Gson that decodes several cloud model types through dedicated deserializers, each keyed
 * by the Type its token captures, and that writes JSON with nulls kept, complex map keys and
 * indentation.
 */
package com.estimote.cloud_plugin.common

import com.estimote.cloud_plugin.internal.rest.gson.CloudMeshConfigsDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.CloudCommandsDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.CloudMeshSettingsVersionDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.CloudMessageDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.MeshIdDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.RequestStatusDeserializer
import com.estimote.cloud_plugin.proximity.rest.gson.ProximityAttachmentResponseDeserializer
import com.estimote.cloud_plugin.secure.rest.gson.FrameTypeDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Inject

class GsonFactory @Inject constructor() {

    fun createGson(): Gson {
        // registerTypeAdapter matches the exact captured Type, so each deserializer applies only
        // to that type and not to its subtypes.
        return GsonBuilder()
            .registerTypeAdapter(CloudMessageTypeToken().type, CloudMessageDeserializer())
            .registerTypeAdapter(MeshIdTypeToken().type, MeshIdDeserializer())
            .registerTypeAdapter(CloudCommandsTypeToken().type, CloudCommandsDeserializer())
            .registerTypeAdapter(RequestStatusTypeToken().type, RequestStatusDeserializer())
            .registerTypeAdapter(CloudMeshConfigsTypeToken().type, CloudMeshConfigsDeserializer())
            .registerTypeAdapter(CloudMeshSettingsVersionTypeToken().type, CloudMeshSettingsVersionDeserializer())
            .registerTypeAdapter(ProximityAttachmentResponseTypeToken().type, ProximityAttachmentResponseDeserializer())
            .registerTypeAdapter(FrameTypeTypeToken().type, FrameTypeDeserializer())
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .setPrettyPrinting()
            .create()
    }
}
