/*
 * Produces a DeviceGeneralInfo by getting a DeviceGeneralInfoProvider from the stored provider and
 * passing it to the module's provideDeviceGeneralInfo$cloud_plugin_release method. In
 * DaggerManagementCloudComponent this factory is wrapped in DoubleCheck and fed the cached
 * DeviceGeneralInfoProvider, so there the module method runs once per component.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagementCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory implements Factory<DeviceGeneralInfo> {
  private final ManagementCloudModule module;

  private final Provider<DeviceGeneralInfoProvider> generalInfoProvider;

  public ManagementCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(
      ManagementCloudModule module,
      Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public DeviceGeneralInfo get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to the user-agent provider.
    return Preconditions.checkNotNull(module.provideDeviceGeneralInfo$cloud_plugin_release(generalInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfo> create(ManagementCloudModule module,
      Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    return new ManagementCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(module, generalInfoProvider);
  }
}
