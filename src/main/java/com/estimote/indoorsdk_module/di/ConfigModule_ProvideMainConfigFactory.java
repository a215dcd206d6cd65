package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.common.params.ScanConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ScanConfig from ConfigModule. The component shares one instance between the
 * MotionDetector and the ParamsSource.
 */
public final class ConfigModule_ProvideMainConfigFactory implements Factory<ScanConfig> {
  private final ConfigModule module;

  public ConfigModule_ProvideMainConfigFactory(ConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public ScanConfig get() {
    // A null config throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideMainConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanConfig> create(ConfigModule module) {
    return new ConfigModule_ProvideMainConfigFactory(module);
  }
}
