/*
 * Builds the secure cloud object graph from four constructor values: the app context, the cloud
 * endpoint, the SDK info and the credentials. Every provider carries the component's scope, so
 * each binding is created once per component and then shared. Device info feeds the user agent
 * provider, and CloudApiFactory turns the endpoint into a REST API that
 * EstimoteLocationSecureCloud wraps. GsonFactory and CloudApiFactory arrive as parameters the
 * module never provides, so Dagger has to build them from their own injectable constructors.
 */
package com.estimote.cloud_plugin.secure.dagger

import android.content.Context
import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureCloud
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
internal class SecureCloudModule(
        private val appContext: Context,
        private val cloudEndpoint: String,
        private val sdkInfo: CloudSdkInfo,
        private val cloudCredentials: CloudCredentials
) {

    /**
     * Republishes the constructor-supplied credentials as a scoped binding, so other objects in
     * the graph can inject them.
     */
    @SecureCloudScope
    @Provides
    internal fun provideCloudCredentials() = cloudCredentials

    @SecureCloudScope
    @Provides
    internal fun provideSharedPreferencesProvider() = SharedPreferencesProvider(appContext)

    @SecureCloudScope
    @Provides
    internal fun provideGson(gsonFactory: GsonFactory): Gson = gsonFactory.createGson()

    @SecureCloudScope
    @Provides
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider {
        return CommonDeviceGeneralInfoProvider()
    }

    /**
     * Device info is read from the app context only when first needed, then reused for the rest of
     * the component's life.
     */
    @SecureCloudScope
    @Provides
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider) =
            generalInfoProvider.provideGeneralInfo(appContext)

    @SecureCloudScope
    @Provides
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo): CloudUserAgentProvider {
        return CloudUserAgentProvider(sdkInfo, generalInfo)
    }

    /**
     * Creates the REST API for the configured endpoint using the factory's no-cookie authorization
     * variant, typed to the SecureCloudRestApi interface.
     */
    @SecureCloudScope
    @Provides
    internal fun provideCloudRestApi(cloudApiFactory: CloudApiFactory) =
            cloudApiFactory.createRestApiWithNoCookieAuthorization(cloudEndpoint,
                    SecureCloudRestApi::class.java)

    /**
     * Bound as the SecureCloud interface typed to ResolvedEstimoteLocation, so consumers depend on
     * the interface rather than the concrete class.
     */
    @SecureCloudScope
    @Provides
    internal fun provideSecureCloud(restApi: SecureCloudRestApi): SecureCloud<ResolvedEstimoteLocation> =
            EstimoteLocationSecureCloud(restApi)
}
