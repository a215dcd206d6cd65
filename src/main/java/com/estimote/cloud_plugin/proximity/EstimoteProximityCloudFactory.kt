/*
 * Builds a proximity cloud client from an app context, endpoint configuration, SDK info and
 * credentials. The constructor builds a new dependency component and injects the client field, so
 * create() works right after construction; only the endpoint string is read from the
 * configuration.
 */
package com.estimote.cloud_plugin.proximity

import android.content.Context
import com.estimote.cloud_plugin.proximity.dagger.DaggerProximityCloudComponent
import com.estimote.cloud_plugin.proximity.dagger.ProximityCloudModule
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import javax.inject.Inject

class EstimoteProximityCloudFactory(applicationContext: Context,
                                    cloudConfiguration: CloudEndpointConfiguration,
                                    sdkInfo: CloudSdkInfo,
                                    cloudCredentials: CloudCredentials) {

    @Inject
    internal lateinit var proximityCloud: ProximityCloud

    init {
        DaggerProximityCloudComponent.builder()
                .proximityCloudModule(ProximityCloudModule(applicationContext,
                        cloudConfiguration.cloudEndpoint,
                        sdkInfo,
                        cloudCredentials))
                .build()
                .inject(this)

    }

    /**
     * Returns the client injected at construction, so repeated calls on one factory return that
     * same instance.
     */
    fun create(): ProximityCloud {
        return proximityCloud
    }
}
