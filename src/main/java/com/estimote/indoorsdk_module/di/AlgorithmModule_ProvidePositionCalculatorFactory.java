package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry2.VoronoiDiagram;
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the PositionCalculator from the VoronoiDiagram provider. In the component that is
 * scanSchedule, so the path tracker chain is built first.
 */
public final class AlgorithmModule_ProvidePositionCalculatorFactory implements Factory<PositionCalculator> {
  private final AlgorithmModule module;
  private final Provider<VoronoiDiagram> solverProvider;

  public AlgorithmModule_ProvidePositionCalculatorFactory(AlgorithmModule module, Provider<VoronoiDiagram> solverProvider) {
    assert module != null;
    this.module = module;
    assert solverProvider != null;
    this.solverProvider = solverProvider;
  }

  /**
   * Resolving the diagram may build its own dependencies. A null calculator throws a
   * NullPointerException.
   */
  @Override public PositionCalculator get() {
    return Preconditions.checkNotNull(module.providePositionCalculator(solverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This captures the diagram provider without resolving it.
   */
  public static Factory<PositionCalculator> create(AlgorithmModule module,
      Provider<VoronoiDiagram> solverProvider) {
    return new AlgorithmModule_ProvidePositionCalculatorFactory(module, solverProvider);
  }
}
