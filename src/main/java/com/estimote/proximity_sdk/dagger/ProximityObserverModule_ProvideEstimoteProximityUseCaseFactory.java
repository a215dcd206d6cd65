/*
 * Dagger factory for the ProximityObservationUseCase: get() resolves the monitor, repository and
 * analytics reporter from their providers and passes them to the module's
 * provideEstimoteProximityUseCase. Each call goes to the module again, so one shared use case
 * needs a caching wrapper around this factory.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory implements Factory<ProximityObservationUseCase> {
  private final ProximityObserverModule module;
  /**
   * Supplies the EstimoteMonitor, the first argument to the module.
   */
  private final Provider<EstimoteMonitor> monitorProvider;
  private final Provider<ProximityRepository> proximityRepositoryProvider;
  private final Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider;

  /**
   * Unlike the other factories here, the arguments are stored without asserts, so a null only
   * shows up when get() uses it.
   */
  public ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory(
      ProximityObserverModule module,
      Provider<EstimoteMonitor> monitorProvider,
      Provider<ProximityRepository> proximityRepositoryProvider,
      Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider) {
    this.module = module;
    this.monitorProvider = monitorProvider;
    this.proximityRepositoryProvider = proximityRepositoryProvider;
    this.proximityAnalyticsReporterProvider = proximityAnalyticsReporterProvider;
  }

  /**
   * Providers are called left to right, monitor first, so a failure in one stops the later ones
   * from being resolved; a null use case raises a NullPointerException.
   */
  @Override
  public ProximityObservationUseCase get() {
    return Preconditions.checkNotNull(
        module.provideEstimoteProximityUseCase(monitorProvider.get(), proximityRepositoryProvider.get(), proximityAnalyticsReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; no provider is called until get().
   */
  public static Factory<ProximityObservationUseCase> create(
      ProximityObserverModule module,
      Provider<EstimoteMonitor> monitorProvider,
      Provider<ProximityRepository> proximityRepositoryProvider,
      Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider) {
    return new ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory(module, monitorProvider, proximityRepositoryProvider, proximityAnalyticsReporterProvider);
  }
}
