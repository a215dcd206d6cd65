/*
 * Supplies a ProximityCloud by passing the CloudSdkInfo from its provider to the module's
 * provideProximityCloud method on each get(). In the component it shares the same memoized
 * CloudSdkInfo provider as the secure and analytics cloud factories, and its output feeds the
 * proximity repository.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideProximityCloudFactory implements Factory<ProximityCloud> {
  private final CloudModule module;
  private final Provider<CloudSdkInfo> cloudSdkInfoProvider;

  public CloudModule_ProvideProximityCloudFactory(
      CloudModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    this.module = module;
    this.cloudSdkInfoProvider = cloudSdkInfoProvider;
  }

  @Override
  public ProximityCloud get() {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProximityCloud(cloudSdkInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityCloud> create(
      CloudModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    return new CloudModule_ProvideProximityCloudFactory(module, cloudSdkInfoProvider);
  }
}
