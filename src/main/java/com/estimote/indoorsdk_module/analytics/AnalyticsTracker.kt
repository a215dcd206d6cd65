/*
 * Records an analytics event of a given type for a location id.
 */
package com.estimote.indoorsdk_module.analytics

interface AnalyticsTracker {
    fun trackEvent(locationId: String, eventType: EventType)
}
