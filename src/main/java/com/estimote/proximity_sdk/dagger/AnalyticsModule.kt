/*
 * Dagger module that supplies device information and the proximity analytics reporter for the
 * ProximityObserverScope. The class and its provider methods are open so that DummyAnalyticsModule
 * can replace the reporter while keeping the device-info provider.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.analytics_plugin.api.ProximityAnalyticsReporterFactory
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

@ProximityObserverScope
@Module
open class AnalyticsModule(private val applicationContext: Context) {
    @ProximityObserverScope
    @Provides
    open fun provideDeviceGeneralInfo(): DeviceGeneralInfo {
        // Scoped, so it is built once per component and shared by every consumer of
        // DeviceGeneralInfo.
        return CommonDeviceGeneralInfoProvider().provideGeneralInfo(applicationContext)
    }

    @ProximityObserverScope
    @Provides
    open fun provideProximityAnalyticsReporter(deviceGeneralInfo: DeviceGeneralInfo,
                                          analyticsCloud: AnalyticsCloud): ProximityAnalyticsReporter {
        // These four flush settings are fixed here and passed unchanged to the factory; the
        // configuration cannot change them.
        val flushStatsInterval = 10
        val flushStatsThreshold = 2
        val flushStatsTimeout = 60L
        val flushStatsTimeoutUnit = TimeUnit.SECONDS
        return ProximityAnalyticsReporterFactory()
                .create(applicationContext, deviceGeneralInfo, analyticsCloud,
                        flushStatsInterval, flushStatsThreshold, flushStatsTimeout, flushStatsTimeoutUnit)
    }
}
