/*
 * Turns proximity events into timestamped analytics events and uploads them in batches, while
 * createDummy gives a reporter that sends nothing. In the cloud reporter every report call feeds
 * one serialized subject. A pipeline set up in init groups those events by count or time and posts
 * each non-empty group through AnalyticsCloud. Heartbeats are interval timers, at most one per
 * identifier, kept in a concurrent map until stopped.
 */
package com.estimote.analytics_plugin.api

import android.content.Context

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsEvent
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class ProximityAnalyticsReporterFactory {

    /**
     * Events are sent to the analytics cloud as soon as flushStatsThreshold of them wait, or after
     * flushStatsTimeout with fewer; an identifier in a zone reports a heartbeat every
     * flushStatsInterval seconds.
     */
    fun create(context: Context,
               deviceGeneralInfo: DeviceGeneralInfo,
               analyticsCloud: AnalyticsCloud,
               flushStatsInterval: Int = 10,
               flushStatsThreshold: Int = 2,
               flushStatsTimeout: Long = 60,
               flushStatsTimeoutUnit: TimeUnit = TimeUnit.SECONDS): ProximityAnalyticsReporter =
            CloudProximityAnalyticsReporter(deviceGeneralInfo, analyticsCloud, flushStatsInterval.toLong(),
                    flushStatsThreshold, flushStatsTimeout, flushStatsTimeoutUnit)

    /**
     * Each of the five methods does nothing, so no event is buffered, no timer is started and
     * nothing is uploaded.
     */
    fun createDummy(): ProximityAnalyticsReporter = object : ProximityAnalyticsReporter {
        override fun reportStartMonitoringForIdentifier(identifier: String) {}
        override fun reportEnteredIdentifier(identifier: String, distance: Double) {}
        override fun reportExitedIdentifier(identifier: String, distance: Double) {}
        override fun startHeartbeatReportingForIdentifier(identifier: String, distance: Double) {}
        override fun stopHeartbeatReportingForIdentifier(identifier: String, distance: Double) {}
    }

    private class CloudProximityAnalyticsReporter(
            deviceGeneralInfo: DeviceGeneralInfo,
            analyticsCloud: AnalyticsCloud,
            private val heartbeatIntervalSeconds: Long,
            flushStatsThreshold: Int,
            flushStatsTimeout: Long,
            flushStatsTimeoutUnit: TimeUnit
    ) : ProximityAnalyticsReporter {

        /**
         * Serialized because report runs both on callers' threads and on heartbeat timer threads,
         * and a subject's onNext must not be called concurrently.
         */
        private val events = PublishSubject.create<AnalyticsEvent>().toSerialized()
        /**
         * Maps each identifier to its running heartbeat subscription; the map is shared by start
         * and stop calls, which need not run on one thread.
         */
        private val heartbeats = ConcurrentHashMap<String, Disposable>()

        /**
         * A buffer closes at flushStatsThreshold events or when the timer fires, whichever comes
         * first. The timer also closes empty buffers, and the filter drops them so no empty upload
         * is made. concatMapCompletable starts the next upload only after the previous one ends,
         * so batches go out in order.
         */
        init {
            // A failed upload drops its events; reporting goes on with the next ones.
            events.buffer(flushStatsTimeout, flushStatsTimeoutUnit, flushStatsThreshold)
                    .filter { it.isNotEmpty() }
                    .concatMapCompletable { analyticsCloud.sendAnalyticsEvents(deviceGeneralInfo, it).onErrorComplete() }
                    .subscribe()
        }

        /**
         * Each event is stamped with the wall-clock time in milliseconds at the moment of the
         * call, not at upload.
         */
        private fun report(type: String, identifier: String, distance: Double) =
                events.onNext(AnalyticsEvent(type, identifier, distance, System.currentTimeMillis()))

        override fun reportStartMonitoringForIdentifier(identifier: String) = report("start_monitoring", identifier, 0.0)

        override fun reportEnteredIdentifier(identifier: String, distance: Double) = report("enter", identifier, distance)

        override fun reportExitedIdentifier(identifier: String, distance: Double) = report("exit", identifier, distance)

        /**
         * put returns any subscription already stored for the identifier, and that one is
         * disposed, so two calls leave one timer. The first heartbeat comes one interval after the
         * call, and each heartbeat repeats this distance.
         */
        override fun startHeartbeatReportingForIdentifier(identifier: String, distance: Double) {
            heartbeats.put(identifier, Observable.interval(heartbeatIntervalSeconds, TimeUnit.SECONDS)
                    .subscribe { report("heartbeat", identifier, distance) })
                    ?.dispose()
        }

        /**
         * Disposing ends the timer; if the identifier has no heartbeat, remove returns null and
         * nothing happens.
         */
        override fun stopHeartbeatReportingForIdentifier(identifier: String, distance: Double) {
            heartbeats.remove(identifier)?.dispose()
        }
    }
}
