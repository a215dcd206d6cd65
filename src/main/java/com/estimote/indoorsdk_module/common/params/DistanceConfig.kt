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
    val sampleCount: Int
    val clipDistance: Double
    val timeoutSeconds: Double
    val settleDistance: Double
    val maxDeltaFactor: Double
    val holdDistance: Double
    val maxDeltaPerMs: Double
    val intervalAmount: Long
    val intervalUnit: TimeUnit

    fun rollingBufferWindow(): Long = intervalUnit.toMillis(intervalAmount)

    fun bufferRadius(): Double = holdDistance

    fun smoothingFactor(): Double

    fun minMovementDistance(): Double = settleDistance

    fun motionTimeWindowSeconds(): Double = timeoutSeconds

    fun motionEventsThreshold(): Int = sampleCount
}
