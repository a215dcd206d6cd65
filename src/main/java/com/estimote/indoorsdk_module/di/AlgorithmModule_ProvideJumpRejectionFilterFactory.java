package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry;
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a BufferedPositionFilter from the params source and the PolygonGeometry. In the component the
 * geometry is the shared polygonGeometry, which is also used by positionSmoother.
 */
public final class AlgorithmModule_ProvideJumpRejectionFilterFactory implements Factory<BufferedPositionFilter> {
  private final AlgorithmModule module;
  private final Provider<ParamsSource> paramsSourceProvider;
  private final Provider<PolygonGeometry> polygonGeometryProvider;

  public AlgorithmModule_ProvideJumpRejectionFilterFactory(AlgorithmModule module, Provider<ParamsSource> paramsSourceProvider,
      Provider<PolygonGeometry> polygonGeometryProvider) {
    assert module != null;
    this.module = module;
    assert paramsSourceProvider != null;
    this.paramsSourceProvider = paramsSourceProvider;
    assert polygonGeometryProvider != null;
    this.polygonGeometryProvider = polygonGeometryProvider;
  }

  /**
   * The params source is resolved before the geometry, and both are resolved before the module call. A null
   * filter throws a NullPointerException.
   */
  @Override public BufferedPositionFilter get() {
    return Preconditions.checkNotNull(
        module.provideJumpRejectionFilter(paramsSourceProvider.get(), polygonGeometryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both providers are captured unresolved. Their order matches the module method's parameters.
   */
  public static Factory<BufferedPositionFilter> create(AlgorithmModule module,
      Provider<ParamsSource> paramsSourceProvider, Provider<PolygonGeometry> polygonGeometryProvider) {
    return new AlgorithmModule_ProvideJumpRejectionFilterFactory(module, paramsSourceProvider, polygonGeometryProvider);
  }
}
