/*
 * Three scan power levels; the configuration defaults to BALANCED.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

enum class ScanPowerMode {
    LOW_LATENCY, BALANCED, LOW_POWER
}
