/*
 * Produces the CloudUserAgentProvider by passing DeviceGeneralInfo, fetched on each get, to the
 * module. The component feeds it the cached device-info node, caches the result, and hands it to
 * the user-agent header interceptor.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory
    implements Factory<CloudUserAgentProvider> {
  private final SecureCloudModule module;

  private final Provider<DeviceGeneralInfo> generalInfoProvider;

  public SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
      SecureCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    // Fetching the device info here means building the user agent forces the device-info chain
    // first. A null from the module throws NullPointerException instead of reaching the
    // interceptor.
    return Preconditions.checkNotNull(
        module.provideUserAgentProvider$cloud_plugin_release(generalInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudUserAgentProvider> create(
      SecureCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    return new SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
        module, generalInfoProvider);
  }
}
