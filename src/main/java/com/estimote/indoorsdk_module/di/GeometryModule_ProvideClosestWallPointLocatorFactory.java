/*
 * Dagger factory that defers building the locator until get(). At that point it pulls the geometry
 * from its provider, passes it to the module, and refuses a null result.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry;
import com.estimote.indoorsdk_module.algorithm.geometry.ClosestWallPointLocator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a ClosestWallPointLocator via provideClosestWallPointLocator, using the
 * PolygonGeometry supplied through polygonGeometryProvider.
 */
public final class GeometryModule_ProvideClosestWallPointLocatorFactory implements Factory<ClosestWallPointLocator> {
  private final GeometryModule module;

  /**
   * Held unresolved; the geometry is fetched on each get(), not at construction.
   */
  private final Provider<PolygonGeometry> polygonGeometryProvider;

  /**
   * The asserts check for null only when assertions are enabled; otherwise a null provider fails
   * at get().
   */
  public GeometryModule_ProvideClosestWallPointLocatorFactory(
      GeometryModule module, Provider<PolygonGeometry> polygonGeometryProvider) {
    assert module != null;
    this.module = module;
    assert polygonGeometryProvider != null;
    this.polygonGeometryProvider = polygonGeometryProvider;
  }

  @Override
  public ClosestWallPointLocator get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideClosestWallPointLocator(polygonGeometryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the arguments without resolving the geometry.
   */
  public static Factory<ClosestWallPointLocator> create(
      GeometryModule module, Provider<PolygonGeometry> polygonGeometryProvider) {
    return new GeometryModule_ProvideClosestWallPointLocatorFactory(module, polygonGeometryProvider);
  }
}
