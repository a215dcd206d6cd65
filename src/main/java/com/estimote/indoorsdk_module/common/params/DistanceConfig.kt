package com.estimote.indoorsdk_module.common.params

import java.util.concurrent.TimeUnit

/**
 * One parameter set. The sets override the raw values; the algorithm reads them under the names
 * of their roles, given below.
 */
internal interface DistanceConfig {

    val rssiFloor: Double
    val rssiSlope: Double
    val rssiOffset: Double
    val rssiCutoff: Double
    val stepMinimum: Double
    val weightNear: Double
    val ratioHigh: Double
    val distanceLimit: Double
    val sampleCount: Int
    val epsilon: Double
    val timeoutSeconds: Double
    val settleDistance: Double
    val scaleBias: Double
    val holdDistance: Double
    val maxSpeed: Double
    val intervalAmount: Long
    val intervalUnit: TimeUnit

    // Path loss model: distance = exp((rssi - (tx + antenna + environment)) / exponent)
    val txPowerOffset get() = rssiFloor
    val antennaOffset get() = rssiSlope
    val environmentOffset get() = rssiOffset
    val pathLossExponent get() = rssiCutoff

    // Per-beacon distance smoothing
    val minDeltaThreshold get() = stepMinimum
    val distanceDeltaFactor get() = weightNear
    val maxDeltaPerMs get() = maxSpeed
    val maxDeltaFactor get() = scaleBias

    // Nearest-beacon filter
    val nearbyMultiplier get() = ratioHigh
    val nearbyDistanceThreshold get() = distanceLimit

    // Margin of the Voronoi geometry
    val clipDistance get() = epsilon

    fun rollingBufferWindow(): Long = intervalUnit.toMillis(intervalAmount)

    fun bufferRadius(): Double = holdDistance

    fun smoothingFactor(): Double

    fun minMovementDistance(): Double = settleDistance

    fun motionTimeWindowSeconds(): Double = timeoutSeconds

    fun motionEventsThreshold(): Int = sampleCount
}
