package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector;
import com.estimote.indoorsdk_module.common.params.ScanConfig;
import com.estimote.indoorsdk_module.common.time.SensorSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MotionDetector from a SensorSource and a ScanConfig through provideMotionDetector.
 */
public final class SensorModule_ProvideMotionDetectorFactory implements Factory<MotionDetector> {
  private final SensorModule module;

  private final Provider<SensorSource> sensorSourceProvider;

  private final Provider<ScanConfig> scanConfigProvider;

  public SensorModule_ProvideMotionDetectorFactory(
      SensorModule module,
      Provider<SensorSource> sensorSourceProvider,
      Provider<ScanConfig> scanConfigProvider) {
    assert module != null;
    this.module = module;
    assert sensorSourceProvider != null;
    this.sensorSourceProvider = sensorSourceProvider;
    assert scanConfigProvider != null;
    this.scanConfigProvider = scanConfigProvider;
  }

  /**
   * Both inputs are fetched on every call, in parameter order. A null result raises a
   * NullPointerException.
   */
  @Override
  public MotionDetector get() {
    return Preconditions.checkNotNull(
        module.provideMotionDetector(sensorSourceProvider.get(), scanConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MotionDetector> create(
      SensorModule module,
      Provider<SensorSource> sensorSourceProvider,
      Provider<ScanConfig> scanConfigProvider) {
    return new SensorModule_ProvideMotionDetectorFactory(module, sensorSourceProvider, scanConfigProvider);
  }
}
