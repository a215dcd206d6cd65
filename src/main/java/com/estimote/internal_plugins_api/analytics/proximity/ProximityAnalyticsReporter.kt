package com.estimote.internal_plugins_api.analytics.proximity

/**
 * Reports proximity observation to analytics; distance is the zone's desired trigger distance.
 */
interface ProximityAnalyticsReporter {
    fun reportStartMonitoringForIdentifier(identifier: String)

    fun reportEnteredIdentifier(identifier: String, distance: Double)

    fun reportExitedIdentifier(identifier: String, distance: Double)

    fun startHeartbeatReportingForIdentifier(identifier: String, distance: Double)

    fun stopHeartbeatReportingForIdentifier(identifier: String, distance: Double)
}
