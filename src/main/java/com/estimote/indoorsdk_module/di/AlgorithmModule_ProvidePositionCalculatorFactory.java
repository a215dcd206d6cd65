/*
 * Dagger factory that only records its inputs; the PositionCalculator is built when get() runs,
 * and a null from the module becomes an exception instead of a return value.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiDiagram;
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the PositionCalculator from the VoronoiDiagram provider. In the component that is
 * voronoiDiagram, so the geometry chain is built first.
 */
public final class AlgorithmModule_ProvidePositionCalculatorFactory implements Factory<PositionCalculator> {
  /**
   * The module's providePositionCalculator does the actual construction; the factory keeps no
   * other state.
   */
  private final AlgorithmModule module;
  private final Provider<VoronoiDiagram> voronoiDiagramProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null argument is stored
   * and fails later, inside get().
   */
  public AlgorithmModule_ProvidePositionCalculatorFactory(AlgorithmModule module, Provider<VoronoiDiagram> voronoiDiagramProvider) {
    assert module != null;
    this.module = module;
    assert voronoiDiagramProvider != null;
    this.voronoiDiagramProvider = voronoiDiagramProvider;
  }

  /**
   * Each call resolves the diagram provider and asks the module again, so any reuse comes from the
   * providers given here, not from this class.
   */
  @Override public PositionCalculator get() {
    return Preconditions.checkNotNull(module.providePositionCalculator(voronoiDiagramProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor: nothing is resolved until get().
   */
  public static Factory<PositionCalculator> create(AlgorithmModule module,
      Provider<VoronoiDiagram> voronoiDiagramProvider) {
    return new AlgorithmModule_ProvidePositionCalculatorFactory(module, voronoiDiagramProvider);
  }
}
