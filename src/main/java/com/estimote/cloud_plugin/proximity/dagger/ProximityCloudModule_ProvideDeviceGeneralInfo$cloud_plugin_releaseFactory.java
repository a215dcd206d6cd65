/*
 * Supplies DeviceGeneralInfo by asking the module to derive it from a DeviceGeneralInfoProvider
 * taken from the given provider. No value is cached here; the component wraps this factory in
 * DoubleCheck to reuse one result.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory
    implements Factory<DeviceGeneralInfo> {
  private final ProximityCloudModule module;

  private final Provider<DeviceGeneralInfoProvider> generalInfoProvider;

  public ProximityCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(
      ProximityCloudModule module,
      Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public DeviceGeneralInfo get() {
    // Calls the inner provider on each get, passes its result to the module method and throws
    // rather than return null from it.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfo$cloud_plugin_release(generalInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation point used by the component, which passes in its memoized provider.
   */
  public static Factory<DeviceGeneralInfo> create(
      ProximityCloudModule module,
      Provider<DeviceGeneralInfoProvider> generalInfoProvider) {
    return new ProximityCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(
        module, generalInfoProvider);
  }
}
