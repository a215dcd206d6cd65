/*
 * Dagger module providing one PolygonGeometry per component, shared by the wall-point locator, the
 * Voronoi diagram and the position filters in AlgorithmModule.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry
import com.estimote.indoorsdk_module.algorithm.geometry.ClosestWallPointLocator
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiDiagram
import com.estimote.indoorsdk_module.common.params.ParamsSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class GeometryModule {

    @Provides @Singleton
    fun providePlanarGeometry(): PolygonGeometry = PolygonGeometry()

    @Provides @Singleton
    fun provideClosestWallPointLocator(planarGeometry: PolygonGeometry): ClosestWallPointLocator {
        return ClosestWallPointLocator(planarGeometry)
    }

    /**
     * This needs ParamsSource from ConfigModule, so this module works only in a component that
     * also includes that module, as IndoorLocationManagerComponent does.
     */
    @Provides @Singleton
    fun provideVoronoiSplitter(paramsSource: ParamsSource, planarGeometry: PolygonGeometry, closestWallPointLocator: ClosestWallPointLocator): VoronoiDiagram {
        return VoronoiDiagram(paramsSource, planarGeometry, closestWallPointLocator)
    }
}
