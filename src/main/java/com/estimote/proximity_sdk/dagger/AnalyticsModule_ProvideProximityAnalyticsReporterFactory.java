/*
 * Produces a ProximityAnalyticsReporter by pulling a DeviceGeneralInfo and an AnalyticsCloud from
 * their providers and handing both to the module's provideProximityAnalyticsReporter method. The
 * factory holds only the module and the two providers. Whether those providers return shared or
 * new instances depends on how they were built, as in DaggerProximityObserverComponent, where both
 * are wrapped in DoubleCheck.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideProximityAnalyticsReporterFactory
    implements Factory<ProximityAnalyticsReporter> {
  private final AnalyticsModule module;
  private final Provider<DeviceGeneralInfo> deviceGeneralInfoProvider;
  private final Provider<AnalyticsCloud> analyticsCloudProvider;

  public AnalyticsModule_ProvideProximityAnalyticsReporterFactory(
      AnalyticsModule module,
      Provider<DeviceGeneralInfo> deviceGeneralInfoProvider,
      Provider<AnalyticsCloud> analyticsCloudProvider) {
    this.module = module;
    this.deviceGeneralInfoProvider = deviceGeneralInfoProvider;
    this.analyticsCloudProvider = analyticsCloudProvider;
  }

  @Override
  public ProximityAnalyticsReporter get() {
    // Device info is fetched before the cloud because Java evaluates arguments left to right. A
    // null from the module ends in a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideProximityAnalyticsReporter(
            deviceGeneralInfoProvider.get(), analyticsCloudProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityAnalyticsReporter> create(
      AnalyticsModule module,
      Provider<DeviceGeneralInfo> deviceGeneralInfoProvider,
      Provider<AnalyticsCloud> analyticsCloudProvider) {
    return new AnalyticsModule_ProvideProximityAnalyticsReporterFactory(
        module, deviceGeneralInfoProvider, analyticsCloudProvider);
  }
}
