/*
 * Exposes the module's provideCloudSdkInfo method as a Factory whose get() calls the module each
 * time and throws NullPointerException if it returns null. It needs no other dependencies, so the
 * other cloud factories in the component build on its output.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudModule_ProvideCloudSdkInfoFactory implements Factory<CloudSdkInfo> {
  private final CloudModule module;

  public CloudModule_ProvideCloudSdkInfoFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public CloudSdkInfo get() {
    return Preconditions.checkNotNull(
        module.provideCloudSdkInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudSdkInfo> create(CloudModule module) {
    return new CloudModule_ProvideCloudSdkInfoFactory(module);
  }
}
