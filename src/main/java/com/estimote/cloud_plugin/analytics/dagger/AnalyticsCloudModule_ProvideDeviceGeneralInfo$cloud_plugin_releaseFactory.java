/*
 * Turns a DeviceGeneralInfoProvider into a DeviceGeneralInfo value: get pulls the provider object
 * from generalInfoProvider and passes it to the module's provide method. The field holds a Dagger
 * Provider of the info provider, not the info itself, so one call goes through two layers of
 * lookup. Null results raise NullPointerException, and the component caches the outcome through
 * DoubleCheck.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory
    implements Factory<DeviceGeneralInfo> {
  private final AnalyticsCloudModule module;

  private final Provider<DeviceGeneralInfoProvider> generalInfoProvider;

  public AnalyticsCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public DeviceGeneralInfo get() {
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfo$cloud_plugin_release(generalInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfo> create(
      AnalyticsCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    return new AnalyticsCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(
        module, generalInfoProvider);
  }
}
