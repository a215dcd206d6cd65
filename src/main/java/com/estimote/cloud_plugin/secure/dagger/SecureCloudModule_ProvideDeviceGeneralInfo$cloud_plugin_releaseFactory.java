/*
 * Produces DeviceGeneralInfo by passing a DeviceGeneralInfoProvider, fetched on each get, into the
 * module. The component feeds it the cached provider node and caches this factory's result too.
 * The module's info method therefore runs at most once per component.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory
    implements Factory<DeviceGeneralInfo> {
  private final SecureCloudModule module;

  private final Provider<DeviceGeneralInfoProvider> generalInfoProvider;

  public SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(
      SecureCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public DeviceGeneralInfo get() {
    // generalInfoProvider.get runs before the module method, so a failure while building the
    // provider surfaces here before the module is called. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfo$cloud_plugin_release(generalInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfo> create(
      SecureCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    return new SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(
        module, generalInfoProvider);
  }
}
