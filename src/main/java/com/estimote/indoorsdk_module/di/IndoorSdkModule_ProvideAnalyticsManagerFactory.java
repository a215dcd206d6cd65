package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.analytics.AnalyticsTracker;
import com.estimote.indoorsdk_module.analytics.EventRepository;
import com.estimote.indoorsdk_module.analytics.GeneralInfo;
import com.estimote.indoorsdk_module.cloud.source.PositioningParametersSource;
import com.estimote.indoorsdk_module.common.schedulers.ReadingBuffer;
import com.estimote.indoorsdk_module.common.time.DateFormatter;
import com.estimote.indoorsdk_module.common.time.SensorSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the AnalyticsTracker from the module's provideAnalyticsManager. A new instance comes on
 * each get(); sharing happens only because the component wraps this factory in DoubleCheck.
 */
public final class IndoorSdkModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsTracker> {
  private final IndoorSdkModule module;
  private final Provider<GeneralInfo> settingsProvider;
  private final Provider<EventRepository> cacheProvider;
  private final Provider<PositioningParametersSource> cloudProvider;
  private final Provider<DateFormatter> configProvider;
  private final Provider<SensorSource> schedulerProvider;
  private final Provider<ReadingBuffer> errorProvider;

  public IndoorSdkModule_ProvideAnalyticsManagerFactory(IndoorSdkModule module, Provider<GeneralInfo> settingsProvider,
      Provider<EventRepository> cacheProvider, Provider<PositioningParametersSource> cloudProvider,
      Provider<DateFormatter> configProvider, Provider<SensorSource> schedulerProvider,
      Provider<ReadingBuffer> errorProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
    // provider fails later, on the first get() call.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert cloudProvider != null;
    this.cloudProvider = cloudProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert errorProvider != null;
    this.errorProvider = errorProvider;
  }

  /**
   * The six providers are resolved in argument order before the module method runs. If any of them
   * is a DoubleCheck that is not yet built, it gets built here.
   */
  @Override public AnalyticsTracker get() {
    // A null return from the module is turned into a NullPointerException with this message, so no
    // caller ever receives null.
    return Preconditions.checkNotNull(module.provideAnalyticsManager(settingsProvider.get(),
        cacheProvider.get(), cloudProvider.get(), configProvider.get(), schedulerProvider.get(),
        errorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This only wraps the arguments and builds nothing. Any provider may be unresolved at this
   * point.
   */
  public static Factory<AnalyticsTracker> create(IndoorSdkModule module,
      Provider<GeneralInfo> settingsProvider, Provider<EventRepository> cacheProvider,
      Provider<PositioningParametersSource> cloudProvider, Provider<DateFormatter> configProvider,
      Provider<SensorSource> schedulerProvider, Provider<ReadingBuffer> errorProvider) {
    return new IndoorSdkModule_ProvideAnalyticsManagerFactory(module, settingsProvider, cacheProvider, cloudProvider, configProvider,
        schedulerProvider, errorProvider);
  }
}
