/*
 * Asks the module for a DeviceGeneralInfoProvider on every get, with no arguments. The component
 * caches the result with DoubleCheck, so there the module is asked at most once, and the result
 * feeds the DeviceGeneralInfo factory.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagementCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory implements Factory<DeviceGeneralInfoProvider> {
  private final ManagementCloudModule module;

  public ManagementCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(
      ManagementCloudModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfoProvider get() {
    // A null result throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideDeviceGeneralInfoProvider$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfoProvider> create(ManagementCloudModule module) {
    return new ManagementCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(module);
  }
}
