/*
 * Retrofit description of the management endpoints. Each method maps to one request, {id} in the
 * path is filled from the annotated argument, and the reply arrives as a Single.
 */
package com.estimote.cloud_plugin.management.internal.rest

import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfigs
import com.estimote.internal_plugins_api.cloud.management.CloudMeshMessageBody
import com.estimote.internal_plugins_api.cloud.management.CloudMeshSettingsVersion
import com.estimote.internal_plugins_api.cloud.management.MeshId
import com.estimote.internal_plugins_api.cloud.management.RequestStatus
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Each response is read by the deserializer that GsonFactory registers for its model.
 */
internal interface ManagementCloudRestApi {

    /**
     * Device routes take the id as a string; the mesh routes below take a Long.
     */
    @GET("v2/devices/{id}/mesh")
    fun getMeshId(@Path("id") deviceId: String): Single<MeshId>

    @GET("v2/devices/{id}/commands")
    fun getCommands(@Path("id") deviceId: String): Single<CloudCommands>

    /**
     * The mesh id is written as a number; for example, 42 gives v2/meshes/42/configs.
     */
    @GET("v2/meshes/{id}/configs")
    fun getMeshConfigs(@Path("id") meshId: Long): Single<CloudMeshConfigs>

    @GET("v2/meshes/{id}/settings_version")
    fun getMeshSettingsVersion(@Path("id") meshId: Long): Single<CloudMeshSettingsVersion>

    @GET("v2/meshes/{id}/message")
    fun getMeshMessage(@Path("id") meshId: Long): Single<CloudMeshMessageBody>

    /**
     * Same path as the GET above. The version travels as the serialized JSON body, and the reply
     * carries only a status.
     */
    @POST("v2/meshes/{id}/settings_version")
    fun postMeshSettingsVersion(@Path("id") meshId: Long, @Body settingsVersion: CloudMeshSettingsVersion): Single<RequestStatus>
}
