/*
 * Supplies the DeviceGeneralInfoProvider from the module's no-argument method. It is the root of
 * the user-agent chain in the component: both the general info and the user agent provider are
 * built from what this returns. A null return throws NullPointerException, and the component
 * caches the first result through DoubleCheck.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory
    implements Factory<DeviceGeneralInfoProvider> {
  private final AnalyticsCloudModule module;

  public AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(
      AnalyticsCloudModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfoProvider get() {
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfoProvider$cloud_plugin_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfoProvider> create(AnalyticsCloudModule module) {
    return new AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(
        module);
  }
}
