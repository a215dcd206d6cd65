/*
 * Builds the CloudUserAgentProvider on each get by passing the DeviceGeneralInfo from
 * generalInfoProvider to the module. In the component, that DeviceGeneralInfo comes from a cached
 * provider, which is itself derived from the cached DeviceGeneralInfoProvider. This factory is
 * cached as well, so the user agent interceptor receives one shared user agent provider. Null
 * results raise NullPointerException.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory
    implements Factory<CloudUserAgentProvider> {
  private final AnalyticsCloudModule module;

  private final Provider<DeviceGeneralInfo> generalInfoProvider;

  public AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    return Preconditions.checkNotNull(
        module.provideUserAgentProvider$cloud_plugin_release(generalInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudUserAgentProvider> create(
      AnalyticsCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    return new AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
        module, generalInfoProvider);
  }
}
