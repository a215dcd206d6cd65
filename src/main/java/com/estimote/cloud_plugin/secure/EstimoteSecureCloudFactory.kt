/*
 * At construction, builds a Dagger component from the given context, endpoint, SDK info and
 * credentials, and injects the location secure cloud into this object. create then returns that
 * same injected instance on every call.
 */
package com.estimote.cloud_plugin.secure

import android.content.Context

import com.estimote.cloud_plugin.secure.dagger.DaggerSecureCloudComponent
import com.estimote.cloud_plugin.secure.dagger.SecureCloudModule
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud

import javax.inject.Inject

class EstimoteSecureCloudFactory(
    applicationContext: Context,
    cloudConfiguration: CloudEndpointConfiguration,
    sdkInfo: CloudSdkInfo,
    cloudCredentials: CloudCredentials
) {

    /**
     * Dagger sets this field inside init, before the constructor returns, so create never sees it
     * uninitialized.
     */
    @Inject
    internal lateinit var estimoteLocationSecureCloud: SecureCloud<ResolvedEstimoteLocation>

    init {
        // Only cloudEndpoint is taken from cloudConfiguration; the other arguments go to the
        // module unchanged.
        DaggerSecureCloudComponent.builder()
            .secureCloudModule(
                SecureCloudModule(
                    appContext = applicationContext,
                    cloudEndpoint = cloudConfiguration.cloudEndpoint,
                    sdkInfo = sdkInfo,
                    cloudCredentials = cloudCredentials
                )
            )
            .build()
            .inject(this)
    }

    fun create(): SecureCloud<ResolvedEstimoteLocation> = estimoteLocationSecureCloud
}
