package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector;
import com.estimote.indoorsdk_module.common.params.ScanConfig;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the ParamsSource from the ScanConfig and MotionDetector providers. In the component
 * the MotionDetector is the same motionDetector that also receives scanConfig.
 */
public final class ConfigModule_ProvideParamsSourceFactory implements Factory<ParamsSource> {
  private final ConfigModule module;
  private final Provider<ScanConfig> scanConfigProvider;
  private final Provider<MotionDetector> motionDetectorProvider;

  public ConfigModule_ProvideParamsSourceFactory(ConfigModule module, Provider<ScanConfig> scanConfigProvider,
      Provider<MotionDetector> motionDetectorProvider) {
    assert module != null;
    this.module = module;
    assert scanConfigProvider != null;
    this.scanConfigProvider = scanConfigProvider;
    assert motionDetectorProvider != null;
    this.motionDetectorProvider = motionDetectorProvider;
  }

  /**
   * The scan config is resolved before the detector. Both are evaluated before provideParamsSource
   * runs, and a null params source throws a NullPointerException.
   */
  @Override public ParamsSource get() {
    return Preconditions.checkNotNull(
        module.provideParamsSource(scanConfigProvider.get(), motionDetectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is resolved here, so the two providers may still be unbuilt.
   */
  public static Factory<ParamsSource> create(ConfigModule module, Provider<ScanConfig> scanConfigProvider, Provider<MotionDetector> motionDetectorProvider) {
    return new ConfigModule_ProvideParamsSourceFactory(module, scanConfigProvider, motionDetectorProvider);
  }
}
