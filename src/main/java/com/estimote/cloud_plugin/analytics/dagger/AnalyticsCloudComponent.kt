/*
 * Dagger component over AnalyticsCloudModule whose only job is filling an
 * EstimoteAnalyticsCloudFactory's injected field.
 */
package com.estimote.cloud_plugin.analytics.dagger

import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory
import dagger.Component

@Component(modules = [AnalyticsCloudModule::class])
@AnalyticsCloudScope
internal interface AnalyticsCloudComponent {
    fun inject(analyticsCloudFactory: EstimoteAnalyticsCloudFactory)
}
