/*
 * Storage contract for analytics events: count them, fetch some, delete up to a timestamp, and
 * insert one.
 */
package com.estimote.indoorsdk_module.analytics

interface EventRepository {
    fun getCount(): Int
    fun getEvents(count: Int): List<AnalyticsEventEntity>
    fun deleteEventsBefore(timestamp: Long)
    fun insertEvent(event: AnalyticsEventEntity)
}
