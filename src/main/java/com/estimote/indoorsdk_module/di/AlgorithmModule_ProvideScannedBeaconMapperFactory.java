/*
 * Dagger factory for a BeaconMatcher with no dependencies: get() calls the module's
 * provideScannedBeaconMapper and throws a NullPointerException rather than return null.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.filter.BeaconMatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlgorithmModule_ProvideScannedBeaconMapperFactory implements Factory<BeaconMatcher> {
  private final AlgorithmModule module;

  public AlgorithmModule_ProvideScannedBeaconMapperFactory(AlgorithmModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Every call goes back to the module, so reuse depends on the module or on a caching wrapper
   * around this factory.
   */
  @Override public BeaconMatcher get() {
    return Preconditions.checkNotNull(module.provideScannedBeaconMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconMatcher> create(AlgorithmModule module) {
    return new AlgorithmModule_ProvideScannedBeaconMapperFactory(module);
  }
}
