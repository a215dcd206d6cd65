package com.estimote.indoorsdk_module.common.params

import java.util.concurrent.TimeUnit

/**
 * One parameter set, read by the algorithm; each set takes its values from the ScanConfig.
 */
internal interface DistanceConfig {

    // Path loss model: distance = exp((rssi - (tx + antenna + environment)) / exponent)
    val txPowerOffset: Double
    val antennaOffset: Double
    val environmentOffset: Double
    val pathLossExponent: Double
    val minDeltaThreshold: Double
    val distanceDeltaFactor: Double
    val nearbyMultiplier: Double
    val nearbyDistanceThreshold: Double
    val clipDistance: Double
    val maxDeltaFactor: Double
    val maxDeltaPerMs: Double
    val intervalAmount: Long
    val intervalUnit: TimeUnit

    fun rollingBufferWindow(): Long = intervalUnit.toMillis(intervalAmount)

    fun bufferRadius(): Double

    fun smoothingFactor(): Double

    fun minMovementDistance(): Double

    fun motionTimeWindowSeconds(): Double

    fun motionEventsThreshold(): Int
}
