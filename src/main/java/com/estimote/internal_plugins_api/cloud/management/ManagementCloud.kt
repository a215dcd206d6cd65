package com.estimote.internal_plugins_api.cloud.management

import io.reactivex.Single

/**
 * Device and mesh management: which mesh a device is in, the commands waiting for it, and the
 * settings message the mesh should carry.
 */
interface ManagementCloud {
    fun getMeshId(deviceId: String): Single<MeshId>

    fun getCommands(deviceId: String): Single<CloudCommands>

    fun getMeshConfigs(meshId: Long): Single<CloudMeshConfigs>

    fun getMeshSettingsVersion(meshId: Long): Single<CloudMeshSettingsVersion>

    fun getMeshMessage(meshId: Long): Single<CloudMeshMessageBody>

    /** Tells the cloud which settings version the mesh now has. */
    fun reportMeshSettingsVersion(meshId: Long, settingsVersion: Long): Single<RequestStatus>
}

data class MeshId(val meshId: Long)

data class CloudCommands(val commands: List<String>)

/** Settings version that each device of the mesh has, by device identifier. */
data class CloudMeshConfigs(val settingsVersions: Map<String, Long>)

data class CloudMeshSettingsVersion(val settingsVersion: Long)

class CloudMeshMessageBody(val messageBuffer: ByteArray, val settingsVersion: Long)

data class RequestStatus(val status: String)
