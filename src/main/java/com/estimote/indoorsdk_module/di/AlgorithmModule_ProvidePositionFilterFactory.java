/*
 * Dagger factory for the PositionSmoother. Construction only records the module and two providers.
 * Each get() resolves the params source and then the polygon geometry, hands both to
 * providePositionFilter, and turns a null result into a NullPointerException.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry;
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlgorithmModule_ProvidePositionFilterFactory implements Factory<PositionSmoother> {
  private final AlgorithmModule module;
  private final Provider<ParamsSource> paramsSourceProvider;
  /**
   * The geometry provider is kept unresolved, so which geometry instance arrives depends on how
   * that provider caches.
   */
  private final Provider<PolygonGeometry> polygonGeometryProvider;

  /**
   * These asserts only fire with assertions enabled; a null provider otherwise surfaces at get().
   */
  public AlgorithmModule_ProvidePositionFilterFactory(
      AlgorithmModule module,
      Provider<ParamsSource> paramsSourceProvider,
      Provider<PolygonGeometry> polygonGeometryProvider) {
    assert module != null;
    this.module = module;
    assert paramsSourceProvider != null;
    this.paramsSourceProvider = paramsSourceProvider;
    assert polygonGeometryProvider != null;
    this.polygonGeometryProvider = polygonGeometryProvider;
  }

  @Override
  public PositionSmoother get() {
    // Java evaluates arguments left to right, so paramsSourceProvider.get() runs before
    // polygonGeometryProvider.get(), and both run before the module call.
    return Preconditions.checkNotNull(
        module.providePositionFilter(paramsSourceProvider.get(), polygonGeometryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; nothing is built here.
   */
  public static Factory<PositionSmoother> create(
      AlgorithmModule module,
      Provider<ParamsSource> paramsSourceProvider,
      Provider<PolygonGeometry> polygonGeometryProvider) {
    return new AlgorithmModule_ProvidePositionFilterFactory(module, paramsSourceProvider, polygonGeometryProvider);
  }
}
