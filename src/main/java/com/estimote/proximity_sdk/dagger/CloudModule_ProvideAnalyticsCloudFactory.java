/*
 * Builds the AnalyticsCloud by fetching a CloudSdkInfo from its provider on every get() and
 * passing it to the module's provideAnalyticsCloud method. The result is not cached here, so
 * callers that need one shared instance wrap this factory, as the component does with DoubleCheck.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideAnalyticsCloudFactory implements Factory<AnalyticsCloud> {
  private final CloudModule module;
  private final Provider<CloudSdkInfo> cloudSdkInfoProvider;

  public CloudModule_ProvideAnalyticsCloudFactory(
      CloudModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    this.module = module;
    this.cloudSdkInfoProvider = cloudSdkInfoProvider;
  }

  @Override
  public AnalyticsCloud get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAnalyticsCloud(cloudSdkInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsCloud> create(
      CloudModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    return new CloudModule_ProvideAnalyticsCloudFactory(module, cloudSdkInfoProvider);
  }
}
