/*
 * Supplies the DeviceGeneralInfoProvider straight from the module, with no inputs of its own, and
 * is the root of the device info and user agent chain.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory
    implements Factory<DeviceGeneralInfoProvider> {
  private final ProximityCloudModule module;

  public ProximityCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(
      ProximityCloudModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfoProvider get() {
    // The module is called on every get; a null result makes the null check throw, and reuse comes
    // only from the component's DoubleCheck wrapper.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfoProvider$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfoProvider> create(ProximityCloudModule module) {
    return new ProximityCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(
        module);
  }
}
