/*
 * Supplies the MonitoringUseCaseFactory for String identifiers and EstimoteLocation packets, which
 * is the type EstimoteMonitoringUseCaseFactory implements, by calling
 * provideEstimoteMonitoringUseCaseFactory on each get(). The factory caches nothing, and a null
 * result throws NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory implements Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> {
  private final SecureMonitorModule module;

  public SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(
      SecureMonitorModule module) {
    this.module = module;
  }

  @Override
  public MonitoringUseCaseFactory<String, EstimoteLocation> get() {
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitoringUseCaseFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> create(
      SecureMonitorModule module) {
    return new SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(module);
  }
}
