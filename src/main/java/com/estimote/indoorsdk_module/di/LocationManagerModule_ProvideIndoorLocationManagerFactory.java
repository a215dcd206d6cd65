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
 * Assembles the IndoorLocationManager from twelve collaborators. Field names differ from their
 * types, so match arguments by type and position rather than by name.
 */
public final class LocationManagerModule_ProvideIndoorLocationManagerFactory implements Factory<IndoorLocationManager> {
  private final LocationManagerModule module;

  private final Provider<MotionMonitor> positionEstimatorProvider;

  private final Provider<BeaconMatcher> signalModelProvider;

  private final Provider<DistanceCalculator> rssiFilterProvider;

  private final Provider<SmoothingBeaconFilter> zoneResolverProvider;

  private final Provider<BeaconFilter> signalSourceProvider;

  private final Provider<PositionCalculator> motionModelProvider;

  private final Provider<PositionSmoother> orientationProvider;

  private final Provider<BufferedPositionFilter> clockSyncProvider;

  private final Provider<AnalyticsTracker> indoorMapDataProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<ParamsSource> configStoreProvider;

  private final Provider<Logger> scanSettingsProvider;

  /**
   * Parameter order must match create() and provideIndoorLocationManager exactly. Adjacent
   * providers have distinct types, so the compiler catches most swaps, but ParamsSource and Logger
   * positions still need care.
   */
  public LocationManagerModule_ProvideIndoorLocationManagerFactory(
      LocationManagerModule module,
      Provider<MotionMonitor> positionEstimatorProvider,
      Provider<BeaconMatcher> signalModelProvider,
      Provider<DistanceCalculator> rssiFilterProvider,
      Provider<SmoothingBeaconFilter> zoneResolverProvider,
      Provider<BeaconFilter> signalSourceProvider,
      Provider<PositionCalculator> motionModelProvider,
      Provider<PositionSmoother> orientationProvider,
      Provider<BufferedPositionFilter> clockSyncProvider,
      Provider<AnalyticsTracker> indoorMapDataProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<ParamsSource> configStoreProvider,
      Provider<Logger> scanSettingsProvider) {
    assert module != null;
    this.module = module;
    assert positionEstimatorProvider != null;
    this.positionEstimatorProvider = positionEstimatorProvider;
    assert signalModelProvider != null;
    this.signalModelProvider = signalModelProvider;
    assert rssiFilterProvider != null;
    this.rssiFilterProvider = rssiFilterProvider;
    assert zoneResolverProvider != null;
    this.zoneResolverProvider = zoneResolverProvider;
    assert signalSourceProvider != null;
    this.signalSourceProvider = signalSourceProvider;
    assert motionModelProvider != null;
    this.motionModelProvider = motionModelProvider;
    assert orientationProvider != null;
    this.orientationProvider = orientationProvider;
    assert clockSyncProvider != null;
    this.clockSyncProvider = clockSyncProvider;
    assert indoorMapDataProvider != null;
    this.indoorMapDataProvider = indoorMapDataProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
    assert configStoreProvider != null;
    this.configStoreProvider = configStoreProvider;
    assert scanSettingsProvider != null;
    this.scanSettingsProvider = scanSettingsProvider;
  }

  /**
   * Every provider is resolved on each call, in module parameter order, and a failure in any one
   * aborts the whole construction. Sharing depends on how the passed providers are scoped. A null
   * result raises a NullPointerException.
   */
  @Override
  public IndoorLocationManager get() {
    return Preconditions.checkNotNull(
        module.provideIndoorLocationManager(
            positionEstimatorProvider.get(),
            signalModelProvider.get(),
            rssiFilterProvider.get(),
            zoneResolverProvider.get(),
            signalSourceProvider.get(),
            motionModelProvider.get(),
            orientationProvider.get(),
            clockSyncProvider.get(),
            indoorMapDataProvider.get(),
            schedulersProvider.get(),
            configStoreProvider.get(),
            scanSettingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndoorLocationManager> create(
      LocationManagerModule module,
      Provider<MotionMonitor> positionEstimatorProvider,
      Provider<BeaconMatcher> signalModelProvider,
      Provider<DistanceCalculator> rssiFilterProvider,
      Provider<SmoothingBeaconFilter> zoneResolverProvider,
      Provider<BeaconFilter> signalSourceProvider,
      Provider<PositionCalculator> motionModelProvider,
      Provider<PositionSmoother> orientationProvider,
      Provider<BufferedPositionFilter> clockSyncProvider,
      Provider<AnalyticsTracker> indoorMapDataProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<ParamsSource> configStoreProvider,
      Provider<Logger> scanSettingsProvider) {
    return new LocationManagerModule_ProvideIndoorLocationManagerFactory(
        module,
        positionEstimatorProvider,
        signalModelProvider,
        rssiFilterProvider,
        zoneResolverProvider,
        signalSourceProvider,
        motionModelProvider,
        orientationProvider,
        clockSyncProvider,
        indoorMapDataProvider,
        schedulersProvider,
        configStoreProvider,
        scanSettingsProvider);
  }
}
