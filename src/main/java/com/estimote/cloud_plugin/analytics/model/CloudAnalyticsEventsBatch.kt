package com.estimote.cloud_plugin.analytics.model

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsEvent
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo

/**
 * Body of the analytics upload: the events and the app and device they come from.
 */
data class CloudAnalyticsEventsBatch(val device: DeviceGeneralInfo, val events: List<AnalyticsEvent>)
