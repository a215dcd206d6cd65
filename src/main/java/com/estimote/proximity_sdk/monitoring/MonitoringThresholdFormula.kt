package com.estimote.proximity_sdk.monitoring

interface MonitoringThresholdFormula {
    /**
     * The RSSI at or above which a packet sent with the given measured power (the RSSI expected
     * at one metre) counts as near.
     */
    fun thresholdRssi(measuredPower: Int): Double
}
