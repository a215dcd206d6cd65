/*
 * Declares one TypeToken subclass per management model. Subclassing captures the generic type
 * argument at runtime, which is how a TypeToken reports its type.
 */
package com.estimote.cloud_plugin.common

import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfigs
import com.estimote.internal_plugins_api.cloud.management.CloudMeshMessageBody
import com.estimote.internal_plugins_api.cloud.management.CloudMeshSettingsVersion
import com.estimote.internal_plugins_api.cloud.management.MeshId
import com.estimote.internal_plugins_api.cloud.management.RequestStatus
import com.google.gson.reflect.TypeToken

/**
 * Tokens of the management cloud models, under which GsonFactory registers their deserializers.
 */
class CloudMessageTypeToken : TypeToken<CloudMeshMessageBody>()

/**
 * MeshIdDeserializer produces values of this type.
 */
class MeshIdTypeToken : TypeToken<MeshId>()

class CloudCommandsTypeToken : TypeToken<CloudCommands>()

/**
 * RequestStatusDeserializer produces values of this type.
 */
class RequestStatusTypeToken : TypeToken<RequestStatus>()

/**
 * CloudMeshConfigsDeserializer produces values of this type.
 */
class CloudMeshConfigsTypeToken : TypeToken<CloudMeshConfigs>()

class CloudMeshSettingsVersionTypeToken : TypeToken<CloudMeshSettingsVersion>()
