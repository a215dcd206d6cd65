/*
 * Adapts LocationManagerModule.provideIndoorLocationManager to Dagger's Factory interface. The
 * constructor and create() only capture the module and twelve providers. get() asks each provider
 * for a value in a fixed sequence, passes all twelve to the module method and null-checks the
 * result. Because providers are called only inside get(), creating this factory never builds the
 * motion, beacon, position, analytics, scheduler, params or logging collaborators. Which of them
 * are shared between calls is decided entirely by the providers passed in.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator;
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter;
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator;
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother;
import com.estimote.indoorsdk_module.algorithm.filter.BeaconFilter;
import com.estimote.indoorsdk_module.algorithm.filter.BeaconMatcher;
import com.estimote.indoorsdk_module.algorithm.filter.SmoothingBeaconFilter;
import com.estimote.indoorsdk_module.algorithm.motion.MotionMonitor;
import com.estimote.indoorsdk_module.analytics.AnalyticsTracker;
import com.estimote.indoorsdk_module.common.params.ParamsSource;
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider;
import com.estimote.indoorsdk_module.logging.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Assembles the IndoorLocationManager from twelve collaborators.
 */
public final class LocationManagerModule_ProvideIndoorLocationManagerFactory implements Factory<IndoorLocationManager> {
  /**
   * The module whose provideIndoorLocationManager does the assembly. The same instance is used on
   * every get().
   */
  private final LocationManagerModule module;

  /**
   * Resolved first in get(). If it throws, none of the other eleven providers is asked.
   */
  private final Provider<MotionMonitor> motionMonitorProvider;

  private final Provider<BeaconMatcher> beaconMatcherProvider;

  private final Provider<DistanceCalculator> distanceCalculatorProvider;

  /**
   * Its value is passed fourth, between the distance calculator and the beacon filter.
   */
  private final Provider<SmoothingBeaconFilter> smoothingBeaconFilterProvider;

  private final Provider<BeaconFilter> beaconFilterProvider;

  private final Provider<PositionCalculator> positionCalculatorProvider;

  private final Provider<PositionSmoother> positionSmootherProvider;

  /**
   * Its value is passed eighth, just before the analytics tracker.
   */
  private final Provider<BufferedPositionFilter> bufferedPositionFilterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Its value is passed tenth, after the analytics tracker.
   */
  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<ParamsSource> paramsSourceProvider;

  /**
   * Resolved last, so a failure here surfaces only after the other eleven providers have already
   * produced their values.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Parameter order must match create() and provideIndoorLocationManager exactly. Adjacent
   * providers have distinct types, so the compiler catches most swaps, but ParamsSource and Logger
   * positions still need care.
   */
  public LocationManagerModule_ProvideIndoorLocationManagerFactory(
      LocationManagerModule module,
      Provider<MotionMonitor> motionMonitorProvider,
      Provider<BeaconMatcher> beaconMatcherProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider,
      Provider<SmoothingBeaconFilter> smoothingBeaconFilterProvider,
      Provider<BeaconFilter> beaconFilterProvider,
      Provider<PositionCalculator> positionCalculatorProvider,
      Provider<PositionSmoother> positionSmootherProvider,
      Provider<BufferedPositionFilter> bufferedPositionFilterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<ParamsSource> paramsSourceProvider,
      Provider<Logger> loggerProvider) {
    // Runs only with assertions enabled. Otherwise a null module or provider is stored and fails
    // with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert motionMonitorProvider != null;
    this.motionMonitorProvider = motionMonitorProvider;
    assert beaconMatcherProvider != null;
    this.beaconMatcherProvider = beaconMatcherProvider;
    assert distanceCalculatorProvider != null;
    this.distanceCalculatorProvider = distanceCalculatorProvider;
    assert smoothingBeaconFilterProvider != null;
    this.smoothingBeaconFilterProvider = smoothingBeaconFilterProvider;
    assert beaconFilterProvider != null;
    this.beaconFilterProvider = beaconFilterProvider;
    assert positionCalculatorProvider != null;
    this.positionCalculatorProvider = positionCalculatorProvider;
    assert positionSmootherProvider != null;
    this.positionSmootherProvider = positionSmootherProvider;
    assert bufferedPositionFilterProvider != null;
    this.bufferedPositionFilterProvider = bufferedPositionFilterProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
    assert paramsSourceProvider != null;
    this.paramsSourceProvider = paramsSourceProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Every provider is resolved on each call, in module parameter order, and a failure in any one
   * aborts the whole construction. Sharing depends on how the passed providers are scoped. A null
   * result raises a NullPointerException.
   */
  @Override
  public IndoorLocationManager get() {
    // Java evaluates these arguments left to right, so providers run from the motion monitor to
    // the logger. If the module then returns null, the twelve resolved values reach no caller
    // through this factory.
    return Preconditions.checkNotNull(
        module.provideIndoorLocationManager(
            motionMonitorProvider.get(),
            beaconMatcherProvider.get(),
            distanceCalculatorProvider.get(),
            smoothingBeaconFilterProvider.get(),
            beaconFilterProvider.get(),
            positionCalculatorProvider.get(),
            positionSmootherProvider.get(),
            bufferedPositionFilterProvider.get(),
            analyticsTrackerProvider.get(),
            schedulersProvider.get(),
            paramsSourceProvider.get(),
            loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same thirteen arguments in the same order as the constructor and builds nothing
   * beyond the factory itself.
   */
  public static Factory<IndoorLocationManager> create(
      LocationManagerModule module,
      Provider<MotionMonitor> motionMonitorProvider,
      Provider<BeaconMatcher> beaconMatcherProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider,
      Provider<SmoothingBeaconFilter> smoothingBeaconFilterProvider,
      Provider<BeaconFilter> beaconFilterProvider,
      Provider<PositionCalculator> positionCalculatorProvider,
      Provider<PositionSmoother> positionSmootherProvider,
      Provider<BufferedPositionFilter> bufferedPositionFilterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<ParamsSource> paramsSourceProvider,
      Provider<Logger> loggerProvider) {
    // Each create() call yields a distinct factory, and only the module and providers it receives
    // are shared.
    return new LocationManagerModule_ProvideIndoorLocationManagerFactory(
        module,
        motionMonitorProvider,
        beaconMatcherProvider,
        distanceCalculatorProvider,
        smoothingBeaconFilterProvider,
        beaconFilterProvider,
        positionCalculatorProvider,
        positionSmootherProvider,
        bufferedPositionFilterProvider,
        analyticsTrackerProvider,
        schedulersProvider,
        paramsSourceProvider,
        loggerProvider);
  }
}
