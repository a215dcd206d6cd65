/*
 * Declares a reporter that consumes full telemetry scans and returns a Handler whose stop() ends
 * reporting.
 */
package com.estimote.internal_plugins_api.sensors

import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull

import io.reactivex.Observable

interface TelemetryReporter {
    fun startReporting(telemetryFullScan: Observable<EstimoteTelemetryFull>): Handler

    interface Handler {
        fun stop()
    }
}
