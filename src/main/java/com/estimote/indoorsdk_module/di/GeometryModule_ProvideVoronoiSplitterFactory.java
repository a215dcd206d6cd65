package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry;
import com.estimote.indoorsdk_module.algorithm.geometry2.ClosestWallPointLocator;
import com.estimote.indoorsdk_module.algorithm.geometry2.VoronoiDiagram;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a VoronoiDiagram via provideVoronoiSplitter, which needs params, the geometry and the
 * wall-point locator.
 */
public final class GeometryModule_ProvideVoronoiSplitterFactory implements Factory<VoronoiDiagram> {
  private final GeometryModule module;

  private final Provider<ParamsSource> configStoreProvider;

  private final Provider<PolygonGeometry> filterConfigProvider;

  private final Provider<ClosestWallPointLocator> pathEstimatorProvider;

  public GeometryModule_ProvideVoronoiSplitterFactory(
      GeometryModule module,
      Provider<ParamsSource> configStoreProvider,
      Provider<PolygonGeometry> filterConfigProvider,
      Provider<ClosestWallPointLocator> pathEstimatorProvider) {
    assert module != null;
    this.module = module;
    assert configStoreProvider != null;
    this.configStoreProvider = configStoreProvider;
    assert filterConfigProvider != null;
    this.filterConfigProvider = filterConfigProvider;
    assert pathEstimatorProvider != null;
    this.pathEstimatorProvider = pathEstimatorProvider;
  }

  /**
   * The three providers are resolved left to right, in the module's parameter order. Reordering
   * them would change which failure surfaces first. A null result raises a NullPointerException.
   */
  @Override
  public VoronoiDiagram get() {
    return Preconditions.checkNotNull(
        module.provideVoronoiSplitter(
            configStoreProvider.get(), filterConfigProvider.get(), pathEstimatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VoronoiDiagram> create(
      GeometryModule module,
      Provider<ParamsSource> configStoreProvider,
      Provider<PolygonGeometry> filterConfigProvider,
      Provider<ClosestWallPointLocator> pathEstimatorProvider) {
    return new GeometryModule_ProvideVoronoiSplitterFactory(
        module, configStoreProvider, filterConfigProvider, pathEstimatorProvider);
  }
}
