/*
 * Lets code outside Dagger obtain the analytics cloud. The constructor wraps its arguments in an
 * AnalyticsCloudModule, builds a component from it and injects this factory. After that, create
 * hands out the injected object.
 */
package com.estimote.cloud_plugin.analytics

import android.content.Context
import com.estimote.cloud_plugin.analytics.dagger.AnalyticsCloudModule
import com.estimote.cloud_plugin.analytics.dagger.DaggerAnalyticsCloudComponent
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import javax.inject.Inject

/**
 * Builds its own Dagger graph per instance; create() returns the same AnalyticsCloud every time.
 */
class EstimoteAnalyticsCloudFactory(applicationContext: Context,
                                    cloudConfiguration: CloudEndpointConfiguration,
                                    sdkInfo: CloudSdkInfo,
                                    cloudCredentials: CloudCredentials) {

    /**
     * Filled by inject inside the constructor, so it is set before create can be called.
     */
    @Inject
    internal lateinit var analyticsCloud: AnalyticsCloud

    init {
        // Each factory instance gets a fresh component, so two factories hold two separate graphs
        // and two AnalyticsCloud objects.
        DaggerAnalyticsCloudComponent.builder()
                .analyticsCloudModule(AnalyticsCloudModule(applicationContext,
                        cloudConfiguration.cloudEndpoint,
                        sdkInfo,
                        cloudCredentials))
                .build()
                .inject(this)
    }

    fun create(): AnalyticsCloud = analyticsCloud
}
