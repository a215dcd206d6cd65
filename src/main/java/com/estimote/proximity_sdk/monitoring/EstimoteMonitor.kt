package com.estimote.proximity_sdk.monitoring

import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringZone

import io.reactivex.disposables.CompositeDisposable

/**
 * Monitors zones of Estimote devices: zones are added first, then start() runs them all.
 */
interface EstimoteMonitor {

    fun addMonitoringZone(zone: MonitoringZone<String>): EstimoteMonitor

    fun addMonitoringZones(vararg zones: MonitoringZone<String>): EstimoteMonitor

    fun addMonitoringZones(zones: List<MonitoringZone<String>>): EstimoteMonitor

    fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder

    fun start(): Handler

    /**
     * stop() ends every zone's monitoring that start() began, and with it the scans.
     */
    class Handler(private val disposables: CompositeDisposable) {
        fun stop() = disposables.dispose()
    }
}
