package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.distance.StatefulDistanceCalculator;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a StatefulDistanceCalculator from the bus. AlgorithmModule_ProvideStatefulDistanceFilterFactory depends on its
 * result in the component.
 */
public final class AlgorithmModule_ProvideStatefulDistanceCalculatorFactory implements Factory<StatefulDistanceCalculator> {
  private final AlgorithmModule module;
  private final Provider<ParamsSource> busProvider;

  public AlgorithmModule_ProvideStatefulDistanceCalculatorFactory(AlgorithmModule module, Provider<ParamsSource> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override public StatefulDistanceCalculator get() {
    // The bus is resolved before the module runs. A null calculator throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.provideStatefulDistanceCalculator(busProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This stores the bus provider as given and builds nothing until get() is called.
   */
  public static Factory<StatefulDistanceCalculator> create(AlgorithmModule module, Provider<ParamsSource> busProvider) {
    return new AlgorithmModule_ProvideStatefulDistanceCalculatorFactory(module, busProvider);
  }
}
