/*
 * Exposes the module's no-argument DeviceGeneralInfoProvider method as a Dagger Factory. Each get
 * calls the module again; the component's DoubleCheck wrap makes that happen only once, and the
 * device-info factory consumes the result.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory
    implements Factory<DeviceGeneralInfoProvider> {
  private final SecureCloudModule module;

  public SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(
      SecureCloudModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfoProvider get() {
    // A null result is turned into a NullPointerException carrying this message, so the
    // device-info step never receives null.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfoProvider$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfoProvider> create(SecureCloudModule module) {
    return new SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(
        module);
  }
}
