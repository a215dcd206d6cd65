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
public final class ConfigModule_ProvideConfigFactoryFactory implements Factory<ParamsSource> {
  private final ConfigModule module;
  private final Provider<ScanConfig> registryProvider;
  private final Provider<MotionDetector> filterProvider;

  public ConfigModule_ProvideConfigFactoryFactory(ConfigModule module, Provider<ScanConfig> registryProvider,
      Provider<MotionDetector> filterProvider) {
    assert module != null;
    this.module = module;
    assert registryProvider != null;
    this.registryProvider = registryProvider;
    assert filterProvider != null;
    this.filterProvider = filterProvider;
  }

  /**
   * The repository is resolved before the detector. Both are evaluated before provideEstimoteBus
   * runs, and a null bus throws a NullPointerException.
   */
  @Override public ParamsSource get() {
    return Preconditions.checkNotNull(
        module.provideConfigFactory(registryProvider.get(), filterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is resolved here, so the two providers may still be unbuilt.
   */
  public static Factory<ParamsSource> create(ConfigModule module, Provider<ScanConfig> registryProvider, Provider<MotionDetector> filterProvider) {
    return new ConfigModule_ProvideConfigFactoryFactory(module, registryProvider, filterProvider);
  }
}
