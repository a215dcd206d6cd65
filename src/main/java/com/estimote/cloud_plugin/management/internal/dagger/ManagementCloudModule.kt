/*
 * Builds the Dagger dependencies for the management cloud from four values given at construction:
 * app context, endpoint, SDK info and credentials. Device info is read from the context and feeds
 * the user agent provider, while an injected CloudApiFactory turns the endpoint into a
 * ManagementCloudRestApi that is wrapped as EstimoteManagementCloud and exposed as
 * ManagementCloud. Every provider carries @ManagementCloudScope, so Dagger creates each object at
 * most once per scoped component and shares it.
 */
package com.estimote.cloud_plugin.management.internal.dagger

import android.content.Context

import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.cloud_plugin.management.internal.EstimoteManagementCloud
import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

/**
 * The constructor arguments are the graph's only outside inputs, so an instance of this module
 * must be handed to the component when it is built.
 */
@Module
class ManagementCloudModule(
    private val appContext: Context,
    private val cloudEndpoint: String,
    private val cloudSdkInfo: CloudSdkInfo,
    private val cloudCredentials: CloudCredentials
) {

    @Provides
    @ManagementCloudScope
    internal fun provideCloudCredentials(): CloudCredentials {
        return cloudCredentials
    }

    @Provides
    @ManagementCloudScope
    internal fun provideSharedPreferencesProvider(): SharedPreferencesProvider {
        return SharedPreferencesProvider(appContext)
    }

    /**
     * GsonFactory comes from the graph rather than being built here, and the single scoped Gson it
     * creates is reused by whatever asks for Gson.
     */
    @Provides
    @ManagementCloudScope
    internal fun provideGson(gsonFactory: GsonFactory): Gson {
        return gsonFactory.createGson()
    }

    @Provides
    @ManagementCloudScope
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider {
        return CommonDeviceGeneralInfoProvider()
    }

    /**
     * Because of the scope, device info is read from the context once and then shared by every
     * dependent, such as the user agent provider.
     */
    @Provides
    @ManagementCloudScope
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider): DeviceGeneralInfo {
        return generalInfoProvider.provideGeneralInfo(appContext)
    }

    @Provides
    @ManagementCloudScope
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo): CloudUserAgentProvider {
        return CloudUserAgentProvider(cloudSdkInfo, generalInfo)
    }

    /**
     * CloudApiFactory is injected, not built here; the module only supplies the endpoint string
     * and the interface type to implement.
     */
    @Provides
    @ManagementCloudScope
    internal fun provideCloudRestApi(
        cloudApiFactory: CloudApiFactory
    ): ManagementCloudRestApi {
        return cloudApiFactory.createRestApi(
            endpoint = cloudEndpoint,
            endpointClass = ManagementCloudRestApi::class.java
        )
    }

    /**
     * Callers depend only on the ManagementCloud interface, so the implementation class can change
     * here without touching them.
     */
    @Provides
    @ManagementCloudScope
    internal fun provideCloudManager(restApiManagement: ManagementCloudRestApi): ManagementCloud {
        return EstimoteManagementCloud(restApiManagement)
    }
}
