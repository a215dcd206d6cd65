/*
 * Supplies the CloudUserAgentProvider by passing DeviceGeneralInfo, pulled from the given
 * provider, to the module. In the component that provider is memoized, so every user agent derives
 * from the same device info.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory
    implements Factory<CloudUserAgentProvider> {
  private final ProximityCloudModule module;

  private final Provider<DeviceGeneralInfo> generalInfoProvider;

  public ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
      ProximityCloudModule module,
      Provider<DeviceGeneralInfo> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    // The inner provider is asked on each get; a null from the module makes the null check throw.
    return Preconditions.checkNotNull(
        module.provideUserAgentProvider$cloud_plugin_release(generalInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation point; the component passes its memoized DeviceGeneralInfo provider here
   * before building the user agent interceptor.
   */
  public static Factory<CloudUserAgentProvider> create(
      ProximityCloudModule module,
      Provider<DeviceGeneralInfo> generalInfoProvider) {
    return new ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
        module, generalInfoProvider);
  }
}
