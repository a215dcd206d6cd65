/*
 * Dagger factory for ObservableSensors: each get() fetches a SensorManager from its provider,
 * passes it to the module's provideObservableSensors and rejects a null result. No value is kept,
 * so repeated calls produce repeated module calls.
 */
package com.estimote.indoorsdk_module.di;

import android.hardware.SensorManager;

import com.estimote.indoorsdk_module.algorithm.motion.ObservableSensors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the SensorManager from the given provider into ObservableSensors.
 */
public final class SensorModule_ProvideObservableSensorsFactory implements Factory<ObservableSensors> {
  private final SensorModule module;

  /**
   * Queried afresh on every get().
   */
  private final Provider<SensorManager> sensorManagerProvider;

  public SensorModule_ProvideObservableSensorsFactory(
      SensorModule module, Provider<SensorManager> sensorManagerProvider) {
    // Skipped unless JVM assertions are enabled, so a null here may only show up later in get().
    assert module != null;
    this.module = module;
    assert sensorManagerProvider != null;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  /**
   * Pulls the SensorManager per call. A null ObservableSensors raises a NullPointerException.
   */
  @Override
  public ObservableSensors get() {
    return Preconditions.checkNotNull(
        module.provideObservableSensors(sensorManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObservableSensors> create(
      SensorModule module, Provider<SensorManager> sensorManagerProvider) {
    return new SensorModule_ProvideObservableSensorsFactory(module, sensorManagerProvider);
  }
}
