/*
 * Dagger module that assembles the IndoorLocationManager from pieces built by the other modules,
 * plus the location, update interval and logging flag passed to its constructor. Motion
 * monitoring, beacon matching, distance calculation and filtering, position calculation, both
 * position filters, analytics, schedulers and parameters all arrive as singletons and go straight
 * into AlgorithmLocationManager. The logger comes from a LoggerFactory created with the logging
 * flag, so logging is fixed for the life of the component.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.algorithm.AlgorithmLocationManager
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother
import com.estimote.indoorsdk_module.algorithm.filter.BeaconFilter
import com.estimote.indoorsdk_module.algorithm.filter.BeaconMatcher
import com.estimote.indoorsdk_module.algorithm.filter.SmoothingBeaconFilter
import com.estimote.indoorsdk_module.algorithm.motion.MotionMonitor
import com.estimote.indoorsdk_module.analytics.AnalyticsTracker
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.params.ParamsSource
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider
import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.indoorsdk_module.logging.LoggerFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class LocationManagerModule(private val location: Location,
                            private val positionUpdateIntervalMillis: Long,
                            private val loggingEnabled: Boolean) {

    /**
     * Every argument is the single shared instance of its component binding, so this manager uses
     * the same ParamsSource, MotionMonitor and AnalyticsTracker as every other consumer in the
     * graph.
     */
    @Provides @Singleton
    fun provideIndoorLocationManager(motionDetectorDataSubscriber: MotionMonitor,
                                     scannedBeaconToLocationBeaconMapper: BeaconMatcher,
                                     rssiToDistanceCalculator: DistanceCalculator,
                                     humanWalkStatefulDistanceFilter: SmoothingBeaconFilter,
                                     beaconDistanceFilter: BeaconFilter,
                                     positionCalculator: PositionCalculator,
                                     positionFilter: PositionSmoother,
                                     jumpRejectionFilter: BufferedPositionFilter,
                                     analyticsManager: AnalyticsTracker,
                                     schedulers: SchedulerProvider,
                                     paramsSource: ParamsSource,
                                     logger: Logger): IndoorLocationManager =
            AlgorithmLocationManager(location,
                    positionUpdateIntervalMillis,
                    motionDetectorDataSubscriber,
                    scannedBeaconToLocationBeaconMapper,
                    rssiToDistanceCalculator,
                    humanWalkStatefulDistanceFilter,
                    beaconDistanceFilter,
                    positionCalculator,
                    jumpRejectionFilter,
                    positionFilter,
                    analyticsManager,
                    schedulers,
                    paramsSource,
                    logger)

    @Provides @Singleton
    fun provideLogger(loggerFactory: LoggerFactory): Logger {
        // The logger is created once, from the factory built with loggingEnabled, and shared by
        // every consumer in the component.
        return loggerFactory.create()
    }

    @Provides @Singleton
    fun provideLoggerFactory(): LoggerFactory {
        return LoggerFactory(loggingEnabled)
    }
}
