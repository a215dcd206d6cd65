/*
 * Dagger module that builds the SDK's cloud clients from the application context and the app's
 * credentials. The CloudSdkInfo it provides feeds the secure, proximity and analytics factories,
 * and the secure cloud in turn feeds the resolver for location packets. Every provider carries
 * ProximityObserverScope, so each component makes each object once.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context
import android.os.Build

import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureResolverBuilder
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.secure.SecurePacketResolver

import dagger.Module
import dagger.Provides

/**
 * The clouds of the cloud plug-in, all at the endpoint that CloudEndpointConfiguration's settings
 * name.
 */
@ProximityObserverScope
@Module
class CloudModule(private val applicationContext: Context, private val cloudCredentials: CloudCredentials) {

    /**
     * One configuration instance shared by all three cloud factories of this module.
     */
    private val cloudEndpointConfiguration = CloudEndpointConfiguration()

    /**
     * The version name is a fixed string; only the OS version is read from the device, once per
     * component.
     */
    @ProximityObserverScope
    @Provides
    fun provideCloudSdkInfo(): CloudSdkInfo =
            CloudSdkInfo(sdkVersionName = "1.0.0", sdkName = "ProximitySDK", androidOsVersion = Build.VERSION.RELEASE)

    /**
     * Needs CloudSdkInfo, so Dagger builds that first and passes the scoped instance here.
     */
    @ProximityObserverScope
    @Provides
    fun provideSecureCloud(cloudSdkInfo: CloudSdkInfo): SecureCloud<ResolvedEstimoteLocation> =
            EstimoteSecureCloudFactory(applicationContext, cloudEndpointConfiguration, cloudSdkInfo, cloudCredentials).create()

    /**
     * Depends on the secure cloud above, so resolving packets reuses the same scoped secure
     * client.
     */
    @ProximityObserverScope
    @Provides
    fun provideSecurePacketResolver(secureCloud: SecureCloud<ResolvedEstimoteLocation>): SecurePacketResolver<EstimoteLocation> =
            EstimoteLocationSecureResolverBuilder(secureCloud).build()

    /**
     * Built from the same context, endpoint configuration, SDK info and credentials as the secure
     * and analytics clouds.
     */
    @ProximityObserverScope
    @Provides
    fun provideProximityCloud(cloudSdkInfo: CloudSdkInfo): ProximityCloud =
            EstimoteProximityCloudFactory(applicationContext, cloudEndpointConfiguration, cloudSdkInfo, cloudCredentials).create()

    @ProximityObserverScope
    @Provides
    fun provideAnalyticsCloud(cloudSdkInfo: CloudSdkInfo): AnalyticsCloud =
            EstimoteAnalyticsCloudFactory(applicationContext, cloudEndpointConfiguration, cloudSdkInfo, cloudCredentials).create()
}
