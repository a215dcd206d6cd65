package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula

/**
 * Log-distance path loss with exponent 2: the RSSI drops 20 dB each time the distance grows
 * tenfold from the one metre that the measured power stands for.
 */
class EstimoteMonitoringThresholdFormula(private val distance: Double) : MonitoringThresholdFormula {
    override fun thresholdRssi(measuredPower: Int): Double = measuredPower - 20 * Math.log10(distance)
}
