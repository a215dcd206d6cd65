/*
 * Adapts GeometryModule.provideVoronoiSplitter to Dagger's Factory interface. The constructor only
 * stores the module and three providers, and get() pulls one value from each provider and passes
 * them to the module method. Building this factory never invokes a provider, so it can be wired
 * before its dependencies are constructed. Whether get() calls share a diagram or its inputs
 * depends only on how the passed providers cache values.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry;
import com.estimote.indoorsdk_module.algorithm.geometry.ClosestWallPointLocator;
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiDiagram;
import com.estimote.indoorsdk_module.common.params.ParamsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a VoronoiDiagram via provideVoronoiSplitter, which needs params, the geometry and the
 * wall-point locator.
 */
public final class GeometryModule_ProvideVoronoiSplitterFactory implements Factory<VoronoiDiagram> {
  /**
   * Every get() calls provideVoronoiSplitter on this same module instance.
   */
  private final GeometryModule module;

  /**
   * Resolved on each get(), before the geometry and locator providers.
   */
  private final Provider<ParamsSource> paramsSourceProvider;

  private final Provider<PolygonGeometry> polygonGeometryProvider;

  /**
   * Resolved last, so it runs only if the params and geometry providers returned without throwing.
   */
  private final Provider<ClosestWallPointLocator> closestWallPointLocatorProvider;

  /**
   * Only stores its arguments and calls no provider.
   */
  public GeometryModule_ProvideVoronoiSplitterFactory(
      GeometryModule module,
      Provider<ParamsSource> paramsSourceProvider,
      Provider<PolygonGeometry> polygonGeometryProvider,
      Provider<ClosestWallPointLocator> closestWallPointLocatorProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert paramsSourceProvider != null;
    this.paramsSourceProvider = paramsSourceProvider;
    assert polygonGeometryProvider != null;
    this.polygonGeometryProvider = polygonGeometryProvider;
    assert closestWallPointLocatorProvider != null;
    this.closestWallPointLocatorProvider = closestWallPointLocatorProvider;
  }

  /**
   * The three providers are resolved left to right, in the module's parameter order. Reordering
   * them would change which failure surfaces first. A null result raises a NullPointerException.
   */
  @Override
  public VoronoiDiagram get() {
    // A null diagram fails here, inside this factory, rather than later at the point where the
    // diagram is used.
    return Preconditions.checkNotNull(
        module.provideVoronoiSplitter(
            paramsSourceProvider.get(), polygonGeometryProvider.get(),
            closestWallPointLocatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments in the same order as the constructor.
   */
  public static Factory<VoronoiDiagram> create(
      GeometryModule module,
      Provider<ParamsSource> paramsSourceProvider,
      Provider<PolygonGeometry> polygonGeometryProvider,
      Provider<ClosestWallPointLocator> closestWallPointLocatorProvider) {
    // Each create() call returns a separate factory, and only the module and providers passed in
    // are shared.
    return new GeometryModule_ProvideVoronoiSplitterFactory(
        module, paramsSourceProvider, polygonGeometryProvider, closestWallPointLocatorProvider);
  }
}
