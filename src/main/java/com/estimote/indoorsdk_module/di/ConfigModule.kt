/*
 * Dagger module supplying the scan configuration and the adaptive parameter source, which is told
 * once, at creation, whether the location's beacon count fits within the configured queue size.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.params.AdaptiveParamsSource
import com.estimote.indoorsdk_module.common.params.ParamsSource
import com.estimote.indoorsdk_module.common.params.ScanConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class ConfigModule(private val location: Location) {

    /**
     * True when the count is at most queueSize; for example, 6 beacons with queueSize 6 gives
     * true, and 7 gives false.
     */
    private fun isWithinBeaconLimit(location: Location, scanConfig: ScanConfig): Boolean {
        return location.beacons.size <= scanConfig.queueSize
    }

    @Provides @Singleton
    fun provideParamsSource(mainConfig: ScanConfig, motionDetector: MotionDetector): ParamsSource {
        return AdaptiveParamsSource(
                mainConfig,
                motionDetector,
                isWithinBeaconLimit(location, mainConfig))
    }

    @Provides @Singleton
    fun provideMainConfig(): ScanConfig = ScanConfig()
}
