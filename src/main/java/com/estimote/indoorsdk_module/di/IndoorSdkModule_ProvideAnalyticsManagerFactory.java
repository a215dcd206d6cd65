/*
 * Dagger factory that gathers six providers for the AnalyticsTracker: general info, event
 * repository, positioning parameters source, date formatter, timer and schedulers. It resolves
 * none of them until get(). get() then resolves each one in the order of the module method's
 * parameters and hands them to provideAnalyticsManager, rejecting a null result.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.analytics.AnalyticsTracker;
import com.estimote.indoorsdk_module.analytics.EventRepository;
import com.estimote.indoorsdk_module.analytics.GeneralInfo;
import com.estimote.indoorsdk_module.cloud.source.PositioningParametersSource;
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider;
import com.estimote.indoorsdk_module.common.time.DateFormatter;
import com.estimote.indoorsdk_module.common.time.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the AnalyticsTracker from the module's provideAnalyticsManager. A new instance comes on
 * each get(); sharing happens only because the component wraps this factory in DoubleCheck.
 */
public final class IndoorSdkModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsTracker> {
  /**
   * The module's provideAnalyticsManager does the construction; this factory only supplies its
   * arguments.
   */
  private final IndoorSdkModule module;
  private final Provider<GeneralInfo> generalInfoProvider;
  private final Provider<EventRepository> eventRepositoryProvider;
  private final Provider<PositioningParametersSource> positioningParametersSourceProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  /**
   * The Timer offers both wall-clock epoch millis and time since boot, so the tracker receives
   * both clocks through this one dependency.
   */
  private final Provider<Timer> timerProvider;
  /**
   * The SchedulerProvider exposes both the processing and the analytics scheduler.
   */
  private final Provider<SchedulerProvider> schedulersProvider;

  /**
   * The parameter order here must match the order the fields are passed to the module in get();
   * create() forwards them in the same order.
   */
  public IndoorSdkModule_ProvideAnalyticsManagerFactory(IndoorSdkModule module,
      Provider<GeneralInfo> generalInfoProvider, Provider<EventRepository> eventRepositoryProvider,
      Provider<PositioningParametersSource> positioningParametersSourceProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<Timer> timerProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    // Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws at get().
    assert module != null;
    this.module = module;
    assert generalInfoProvider != null;
    this.generalInfoProvider = generalInfoProvider;
    assert eventRepositoryProvider != null;
    this.eventRepositoryProvider = eventRepositoryProvider;
    assert positioningParametersSourceProvider != null;
    this.positioningParametersSourceProvider = positioningParametersSourceProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert timerProvider != null;
    this.timerProvider = timerProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Java evaluates the arguments left to right, so general info is resolved first and the
   * schedulers last. If any provider throws, the module is never called.
   */
  @Override public AnalyticsTracker get() {
    // checkNotNull turns a null tracker into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAnalyticsManager(generalInfoProvider.get(),
        eventRepositoryProvider.get(), positioningParametersSourceProvider.get(),
        dateFormatterProvider.get(), timerProvider.get(), schedulersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards to the constructor; no provider is resolved here.
   */
  public static Factory<AnalyticsTracker> create(IndoorSdkModule module,
      Provider<GeneralInfo> generalInfoProvider, Provider<EventRepository> eventRepositoryProvider,
      Provider<PositioningParametersSource> positioningParametersSourceProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<Timer> timerProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    return new IndoorSdkModule_ProvideAnalyticsManagerFactory(module, generalInfoProvider,
        eventRepositoryProvider, positioningParametersSourceProvider, dateFormatterProvider,
        timerProvider, schedulersProvider);
  }
}
