/*
 * Immutable record of one stored analytics event: its name, location id and timestamp.
 */
package com.estimote.indoorsdk_module.analytics

data class AnalyticsEventEntity(
        val name: String,
        val locationId: String,
        val timestamp: Long
)
