/*
 * Turns a DeviceGeneralInfo into a CloudUserAgentProvider by passing the instance from the stored
 * provider to the module's provideUserAgentProvider$cloud_plugin_release method. The component
 * caches the result and hands it to UserAgentHeaderInterceptor_Factory. As a result, the first
 * interceptor request triggers the user-agent and device info lookups in turn.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory implements Factory<CloudUserAgentProvider> {
  private final ManagementCloudModule module;

  private final Provider<DeviceGeneralInfo> generalInfoProvider;

  public ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
      ManagementCloudModule module,
      Provider<DeviceGeneralInfo> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    // generalInfoProvider.get runs on every call here, and the null check covers only the module's
    // return value.
    return Preconditions.checkNotNull(module.provideUserAgentProvider$cloud_plugin_release(generalInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudUserAgentProvider> create(ManagementCloudModule module,
      Provider<DeviceGeneralInfo> generalInfoProvider) {
    return new ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(module, generalInfoProvider);
  }
}
