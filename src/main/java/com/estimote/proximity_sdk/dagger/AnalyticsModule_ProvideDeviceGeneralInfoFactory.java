/*
 * Wraps the module's provideDeviceGeneralInfo method as a Factory so DeviceGeneralInfo can be
 * requested through get(). Nothing is cached here, so each get() calls the module again.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideDeviceGeneralInfoFactory implements Factory<DeviceGeneralInfo> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideDeviceGeneralInfoFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfo get() {
    // A null result is rejected with a NullPointerException carrying this message rather than
    // passed on.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfo> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideDeviceGeneralInfoFactory(module);
  }
}
