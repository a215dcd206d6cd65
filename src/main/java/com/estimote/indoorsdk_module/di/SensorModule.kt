/*
 * Dagger module that turns the Android SensorManager into observable sensors and joins them with
 * one MotionDetector in a MotionMonitor.
 */
package com.estimote.indoorsdk_module.di

import android.content.Context
import android.hardware.SensorManager
import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector
import com.estimote.indoorsdk_module.algorithm.motion.MotionDetectorImpl
import com.estimote.indoorsdk_module.algorithm.motion.MotionMonitor
import com.estimote.indoorsdk_module.algorithm.motion.ObservableSensors
import com.estimote.indoorsdk_module.common.params.DefaultParams
import com.estimote.indoorsdk_module.common.params.ScanConfig
import com.estimote.indoorsdk_module.common.time.Timer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class SensorModule(private val context: Context) {

    @Provides @Singleton
    fun provideSensorManager(): SensorManager {
        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    @Provides @Singleton
    fun provideMotionDetector(timer: Timer, mainConfig: ScanConfig): MotionDetector =
            MotionDetectorImpl(timer, DefaultParams(mainConfig))

    @Provides @Singleton
    fun provideObservableSensors(sensorManager: SensorManager): ObservableSensors =
            ObservableSensors(sensorManager)

    @Provides @Singleton
    fun provideMotionDetectorDataSubscriber(observableSensors: ObservableSensors,
                                            motionDetector: MotionDetector): MotionMonitor {
        return MotionMonitor(observableSensors, motionDetector)
    }
}
