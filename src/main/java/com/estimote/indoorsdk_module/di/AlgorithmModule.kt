/*
 * Dagger module that builds the positioning pipeline pieces for one fixed Location, each created
 * once per component. Distance calculation, beacon filtering, position calculation and the two
 * position filters are bound to concrete classes here. ParamsSource, PolygonGeometry and
 * VoronoiDiagram come from the config and geometry modules. The Location given to the constructor
 * is used only to precompute the Voronoi split that the position calculator works from.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator
import com.estimote.indoorsdk_module.algorithm.distance.RssiDistanceCalculator
import com.estimote.indoorsdk_module.algorithm.distance.SmoothingDistanceCalculator
import com.estimote.indoorsdk_module.algorithm.distance.StatefulDistanceCalculator
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother
import com.estimote.indoorsdk_module.algorithm.position.WeightedPositionCalculator
import com.estimote.indoorsdk_module.algorithm.filter.BeaconFilter
import com.estimote.indoorsdk_module.algorithm.filter.BeaconMatcher
import com.estimote.indoorsdk_module.algorithm.filter.NearestBeaconFilter
import com.estimote.indoorsdk_module.algorithm.filter.SmoothingBeaconFilter
import com.estimote.indoorsdk_module.algorithm.geometry.PolygonGeometry
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiDiagram
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.collections.BoundedDeque
import com.estimote.indoorsdk_module.common.params.ParamsSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class AlgorithmModule(private val location: Location) {
    @Provides @Singleton
    fun provideRssiToDistanceCalculator(paramsSource: ParamsSource): DistanceCalculator {
        return RssiDistanceCalculator(paramsSource)
    }

    @Provides @Singleton
    fun provideStatefulDistanceFilter(statefulDistanceCalculator: StatefulDistanceCalculator)
            : SmoothingBeaconFilter = SmoothingBeaconFilter(statefulDistanceCalculator)

    @Provides @Singleton
    fun provideScannedBeaconMapper(): BeaconMatcher = BeaconMatcher()

    @Provides @Singleton
    fun providePositionFilter(paramsSource: ParamsSource, planarGeometry: PolygonGeometry)
            : PositionSmoother = PositionSmoother(paramsSource, planarGeometry)

    /**
     * The Voronoi split is computed once, when the calculator is first requested, and the result
     * is handed to WeightedPositionCalculator. A different location therefore needs a new module
     * and component.
     */
    @Provides @Singleton
    fun providePositionCalculator(voronoiSplitter: VoronoiDiagram): PositionCalculator =
            WeightedPositionCalculator(
                    voronoiSplitter.computeVoronoi(location)
            )

    /**
     * This is bound separately from DistanceCalculator, so two distinct calculators exist: the
     * RSSI one and this smoothing one, which the SmoothingBeaconFilter above receives.
     */
    @Provides @Singleton
    fun provideStatefulDistanceCalculator(paramsSource: ParamsSource): StatefulDistanceCalculator = SmoothingDistanceCalculator(paramsSource)

    /**
     * The BoundedDeque is created inline, so this filter holds its own buffer that no other
     * binding references.
     */
    @Provides @Singleton
    fun provideJumpRejectionFilter(paramsSource: ParamsSource, planarGeometry: PolygonGeometry)
            : BufferedPositionFilter = BufferedPositionFilter(paramsSource, planarGeometry, BoundedDeque(2))

    @Provides @Singleton
    fun provideBeaconDistanceFilter(paramsSource: ParamsSource) : BeaconFilter = NearestBeaconFilter(paramsSource)

}
