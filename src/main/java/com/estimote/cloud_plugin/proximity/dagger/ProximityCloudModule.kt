/*
 * Supplies the object graph for the proximity cloud client from the context, endpoint, SDK info
 * and credentials passed in. Device info comes from a general info provider and feeds the user
 * agent provider. The API factory builds the REST API for the stored endpoint, and the client
 * wraps that API. GsonFactory and CloudApiFactory are resolved from the graph rather than built in
 * this module. Every binding carries the component's scope, so each value is built at most once
 * per component.
 */
package com.estimote.cloud_plugin.proximity.dagger

import android.content.Context
import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloud
import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
class ProximityCloudModule(private val appContext: Context,
                           private val cloudEndpoint: String,
                           private val sdkInfo: CloudSdkInfo,
                           private val cloudCredentials: CloudCredentials) {

    @Provides
    @ProximityCloudScope
    internal fun provideCloudCredentials(): CloudCredentials {
        // Returns the credentials object given to the constructor, so every consumer in one
        // component shares it.
        return cloudCredentials
    }

    // Data providers
    @Provides
    @ProximityCloudScope
    internal fun provideSharedPreferencesProvider(): SharedPreferencesProvider {
        return SharedPreferencesProvider(appContext)
    }

    // Gson
    @Provides
    @ProximityCloudScope
    internal fun provideGson(gsonFactory: GsonFactory): Gson {
        return gsonFactory.createGson()
    }

    // Common Dependencies
    @Provides
    @ProximityCloudScope
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider {
        return CommonDeviceGeneralInfoProvider()
    }

    @Provides
    @ProximityCloudScope
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider): DeviceGeneralInfo {
        // Reads device details through the provider, using the stored application context.
        return generalInfoProvider.provideGeneralInfo(appContext)
    }

    @Provides
    @ProximityCloudScope
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo): CloudUserAgentProvider {
        return CloudUserAgentProvider(sdkInfo, generalInfo)
    }

    // Rest Api
    @Provides
    @ProximityCloudScope
    internal fun provideCloudRestApi(cloudApiFactory: CloudApiFactory): ProximityCloudRestApi {
        // Builds the attachment API from the endpoint taken from the factory's configuration and
        // the REST interface class.
        return cloudApiFactory.createRestApiWithNoCookieAuthorization(cloudEndpoint,
                ProximityCloudRestApi::class.java)
    }

    @Provides
    @ProximityCloudScope
    internal fun provideProximityCloud(proximityCloudRestApi: ProximityCloudRestApi): ProximityCloud {
        return EstimoteProximityCloud(proximityCloudRestApi)
    }
}
