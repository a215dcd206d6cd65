package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.distance.StatefulDistanceCalculator;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a StatefulDistanceCalculator from the params source. AlgorithmModule_ProvideStatefulDistanceFilterFactory depends on its
 * result in the component.
 */
public final class AlgorithmModule_ProvideStatefulDistanceCalculatorFactory implements Factory<StatefulDistanceCalculator> {
  private final AlgorithmModule module;
  private final Provider<ParamsSource> paramsSourceProvider;

  public AlgorithmModule_ProvideStatefulDistanceCalculatorFactory(AlgorithmModule module, Provider<ParamsSource> paramsSourceProvider) {
    assert module != null;
    this.module = module;
    assert paramsSourceProvider != null;
    this.paramsSourceProvider = paramsSourceProvider;
  }

  @Override public StatefulDistanceCalculator get() {
    // The params source is resolved before the module runs. A null calculator throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.provideStatefulDistanceCalculator(paramsSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This stores the params source provider as given and builds nothing until get() is called.
   */
  public static Factory<StatefulDistanceCalculator> create(AlgorithmModule module, Provider<ParamsSource> paramsSourceProvider) {
    return new AlgorithmModule_ProvideStatefulDistanceCalculatorFactory(module, paramsSourceProvider);
  }
}
