/*
 * Adapts ManagementCloudRestApi to ManagementCloud. Each method forwards to one endpoint and
 * passes the Single through inBackground, reshaping nothing except wrapping the reported settings
 * version.
 */
package com.estimote.cloud_plugin.management.internal

import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi
import com.estimote.internal_plugins_api.cloud.management.CloudMeshSettingsVersion
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests run on the io scheduler; results arrive on the Android main thread.
 */
internal class EstimoteManagementCloud(private val api: ManagementCloudRestApi) : ManagementCloud {

    override fun getMeshId(deviceId: String) = api.getMeshId(deviceId).inBackground()

    override fun getCommands(deviceId: String) = api.getCommands(deviceId).inBackground()

    override fun getMeshConfigs(meshId: Long) = api.getMeshConfigs(meshId).inBackground()

    override fun getMeshSettingsVersion(meshId: Long) = api.getMeshSettingsVersion(meshId).inBackground()

    override fun getMeshMessage(meshId: Long) = api.getMeshMessage(meshId).inBackground()

    /**
     * The bare Long is wrapped in CloudMeshSettingsVersion because the endpoint takes it as the
     * JSON body; the result is the RequestStatus Single.
     */
    override fun reportMeshSettingsVersion(meshId: Long, settingsVersion: Long) =
        api.postMeshSettingsVersion(meshId, CloudMeshSettingsVersion(settingsVersion)).inBackground()

    /**
     * Nothing runs until subscription; subscribeOn then starts the request on an io thread.
     */
    private fun <T> Single<T>.inBackground(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
