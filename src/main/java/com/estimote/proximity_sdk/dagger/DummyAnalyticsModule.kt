/*
 * Analytics module variant that hands out a do-nothing analytics reporter.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.analytics_plugin.api.ProximityAnalyticsReporterFactory
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo

class DummyAnalyticsModule constructor(applicationContext: Context) : AnalyticsModule(applicationContext) {

    /**
     * Ignores both arguments, but Dagger still resolves them because they remain parameters of the
     * provider.
     */
    override fun provideProximityAnalyticsReporter(deviceGeneralInfo: DeviceGeneralInfo,
                                          analyticsCloud: AnalyticsCloud): ProximityAnalyticsReporter {
        return ProximityAnalyticsReporterFactory().createDummy()
    }
}
