/*
 * Supplies a SecureCloud typed to ResolvedEstimoteLocation by handing the CloudSdkInfo from its
 * provider to the module's provideSecureCloud method on every get(). In
 * DaggerProximityObserverComponent its memoized result is the input to the secure packet resolver
 * factory, so the resolver and this cloud rest on the same CloudSdkInfo.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideSecureCloudFactory
    implements Factory<SecureCloud<ResolvedEstimoteLocation>> {
  private final CloudModule module;
  private final Provider<CloudSdkInfo> cloudSdkInfoProvider;

  public CloudModule_ProvideSecureCloudFactory(
      CloudModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    this.module = module;
    this.cloudSdkInfoProvider = cloudSdkInfoProvider;
  }

  @Override
  public SecureCloud<ResolvedEstimoteLocation> get() {
    // The CloudSdkInfo is requested before the module method runs, and a null return raises a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSecureCloud(cloudSdkInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecureCloud<ResolvedEstimoteLocation>> create(
      CloudModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    return new CloudModule_ProvideSecureCloudFactory(module, cloudSdkInfoProvider);
  }
}
