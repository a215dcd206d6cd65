/*
 * Lazily builds the SmoothingBeaconFilter. get() first resolves the StatefulDistanceCalculator
 * provider, then passes that calculator to the module's provideStatefulDistanceFilter. If the
 * module returns null, a NullPointerException is thrown.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.distance.StatefulDistanceCalculator;
import com.estimote.indoorsdk_module.algorithm.filter.SmoothingBeaconFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is a {@link SmoothingBeaconFilter} factory.
 */
public final class AlgorithmModule_ProvideStatefulDistanceFilterFactory implements Factory<SmoothingBeaconFilter> {
  private final AlgorithmModule module;
  /**
   * The calculator is fetched on every get(), so whether two filters share one calculator depends
   * on this provider.
   */
  private final Provider<StatefulDistanceCalculator> statefulDistanceCalculatorProvider;

  public AlgorithmModule_ProvideStatefulDistanceFilterFactory(
      AlgorithmModule module,
      Provider<StatefulDistanceCalculator> statefulDistanceCalculatorProvider) {
    // The asserts only check when assertions are enabled.
    assert module != null;
    this.module = module;
    assert statefulDistanceCalculatorProvider != null;
    this.statefulDistanceCalculatorProvider = statefulDistanceCalculatorProvider;
  }

  @Override
  public SmoothingBeaconFilter get() {
    return Preconditions.checkNotNull(
        module.provideStatefulDistanceFilter(statefulDistanceCalculatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the arguments; the calculator is not resolved until get().
   */
  public static Factory<SmoothingBeaconFilter> create(
      AlgorithmModule module,
      Provider<StatefulDistanceCalculator> statefulDistanceCalculatorProvider) {
    return new AlgorithmModule_ProvideStatefulDistanceFilterFactory(module, statefulDistanceCalculatorProvider);
  }
}
