/*
 * Supplies the analytics graph. Constructor arguments become bindings, and device info is read
 * from the context. Together they feed the user agent, the REST API and finally
 * EstimoteAnalyticsCloud. Every provider here is scoped, so each is called at most once per
 * component.
 */
package com.estimote.cloud_plugin.analytics.dagger

import android.content.Context
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloud
import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi
import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
internal class AnalyticsCloudModule(private val appContext: Context,
                                    private val cloudEndpoint: String,
                                    private val sdkInfo: CloudSdkInfo,
                                    private val cloudCredentials: CloudCredentials) {

    /**
     * Exposes the caller's credentials to any class in the graph that injects CloudCredentials.
     */
    @Provides
    @AnalyticsCloudScope
    internal fun provideCloudCredentials(): CloudCredentials = cloudCredentials

    /**
     * One preferences wrapper per graph, bound to the application context passed in.
     */
    @Provides
    @AnalyticsCloudScope
    internal fun provideSharedPreferencesProvider() = SharedPreferencesProvider(appContext)

    @Provides
    @AnalyticsCloudScope
    internal fun provideGson(gsonFactory: GsonFactory): Gson = gsonFactory.createGson()

    @Provides
    @AnalyticsCloudScope
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider = CommonDeviceGeneralInfoProvider()

    /**
     * Device info is gathered once from appContext and reused by every dependent in the graph.
     */
    @Provides
    @AnalyticsCloudScope
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider): DeviceGeneralInfo =
            generalInfoProvider.provideGeneralInfo(appContext)

    /**
     * The user agent combines the SDK info from the constructor with the device info above.
     */
    @Provides
    @AnalyticsCloudScope
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo) = CloudUserAgentProvider(sdkInfo, generalInfo)

    /**
     * The REST API is created against cloudEndpoint using the factory's no-cookie authorization
     * variant.
     */
    @Provides
    @AnalyticsCloudScope
    internal fun provideCloudRestApi(cloudApiFactory: CloudApiFactory): AnalyticsCloudRestApi =
            cloudApiFactory.createRestApiWithNoCookieAuthorization(cloudEndpoint, AnalyticsCloudRestApi::class.java)

    /**
     * Wraps the REST API in the adapter that moves calls onto background threads.
     */
    @Provides
    @AnalyticsCloudScope
    internal fun provideAnalyticsCloud(restApi: AnalyticsCloudRestApi): AnalyticsCloud = EstimoteAnalyticsCloud(restApi)
}
