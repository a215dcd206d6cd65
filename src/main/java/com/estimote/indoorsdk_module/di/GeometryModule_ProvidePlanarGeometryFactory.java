/*
 * Dagger factory for the PolygonGeometry with no inputs. Each get() calls providePlanarGeometry on
 * the module and throws a NullPointerException instead of returning null.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeometryModule_ProvidePlanarGeometryFactory implements Factory<PolygonGeometry> {
  private final GeometryModule module;

  public GeometryModule_ProvidePlanarGeometryFactory(GeometryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PolygonGeometry get() {
    // Reuse across callers depends on the module or on a caching wrapper around this factory.
    return Preconditions.checkNotNull(
        module.providePlanarGeometry(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PolygonGeometry> create(GeometryModule module) {
    return new GeometryModule_ProvidePlanarGeometryFactory(module);
  }
}
