/*
 * Supplies a TelemetryReporter by passing an AnalyticsCloud and a Timer, read from their providers
 * on each get(), to TelemetryModule.providesTelemetryReporter. Nothing is cached here; whether the
 * reporter shares a timer with other objects depends on the timer provider.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.Timer;
import com.estimote.internal_plugins_api.sensors.TelemetryReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvidesTelemetryReporterFactory implements Factory<TelemetryReporter> {
  private final TelemetryModule module;
  private final Provider<AnalyticsCloud> analyticsCloudProvider;
  private final Provider<Timer> timerProvider;

  public TelemetryModule_ProvidesTelemetryReporterFactory(
      TelemetryModule module,
      Provider<AnalyticsCloud> analyticsCloudProvider,
      Provider<Timer> timerProvider) {
    this.module = module;
    this.analyticsCloudProvider = analyticsCloudProvider;
    this.timerProvider = timerProvider;
  }

  @Override
  public TelemetryReporter get() {
    // The analytics cloud is read before the timer. A null reporter from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesTelemetryReporter(analyticsCloudProvider.get(), timerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelemetryReporter> create(
      TelemetryModule module,
      Provider<AnalyticsCloud> analyticsCloudProvider,
      Provider<Timer> timerProvider) {
    return new TelemetryModule_ProvidesTelemetryReporterFactory(module, analyticsCloudProvider, timerProvider);
  }
}
