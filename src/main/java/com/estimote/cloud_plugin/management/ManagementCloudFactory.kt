/*
 * Lets code outside Dagger obtain a ManagementCloud. The constructor builds a component around a
 * ManagementCloudModule made from its arguments and injects this object. create then returns the
 * injected field.
 */
package com.estimote.cloud_plugin.management

import android.content.Context
import com.estimote.cloud_plugin.management.internal.dagger.DaggerManagementCloudComponent
import com.estimote.cloud_plugin.management.internal.dagger.ManagementCloudModule
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud
import javax.inject.Inject

/**
 * Builds its own Dagger graph per instance; create() returns the same ManagementCloud every time.
 */
class ManagementCloudFactory(applicationContext: Context,
                             cloudConfiguration: CloudEndpointConfiguration,
                             sdkInfo: CloudSdkInfo,
                             cloudCredentials: CloudCredentials) {

    /**
     * Filled by inject during construction; create only reads it.
     */
    @Inject
    internal lateinit var managementCloud: ManagementCloud

    init {
        // Each factory builds its own component and module from its own arguments.
        DaggerManagementCloudComponent.builder()
                .managementCloudModule(ManagementCloudModule(applicationContext,
                        cloudConfiguration.cloudEndpoint,
                        sdkInfo,
                        cloudCredentials))
                .build()
                .inject(this)
    }

    /**
     * Returns the same object on every call; no new graph is built.
     */
    fun create(): ManagementCloud = managementCloud
}
