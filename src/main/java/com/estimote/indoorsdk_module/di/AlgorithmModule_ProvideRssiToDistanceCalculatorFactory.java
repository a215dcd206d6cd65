package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the DistanceCalculator on top of the params source. The component passes the shared DoubleCheck
 * paramsSource.
 */
public final class AlgorithmModule_ProvideRssiToDistanceCalculatorFactory implements Factory<DistanceCalculator> {
  private final AlgorithmModule module;
  private final Provider<ParamsSource> paramsSourceProvider;

  public AlgorithmModule_ProvideRssiToDistanceCalculatorFactory(AlgorithmModule module, Provider<ParamsSource> paramsSourceProvider) {
    assert module != null;
    this.module = module;
    assert paramsSourceProvider != null;
    this.paramsSourceProvider = paramsSourceProvider;
  }

  /**
   * The params source is resolved first, which may build it. A null calculator throws a
   * NullPointerException.
   */
  @Override public DistanceCalculator get() {
    return Preconditions.checkNotNull(module.provideRssiToDistanceCalculator(paramsSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This captures the params source provider unresolved. It must be non-null when assertions are enabled.
   */
  public static Factory<DistanceCalculator> create(AlgorithmModule module, Provider<ParamsSource> paramsSourceProvider) {
    return new AlgorithmModule_ProvideRssiToDistanceCalculatorFactory(module, paramsSourceProvider);
  }
}
