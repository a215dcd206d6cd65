/*
 * Adapts ScanConfig to DistanceConfig for the far-range profile. It differs from DefaultParams
 * only in stepMaximum, weightFar, maxRange, sampleStep and smoothingFar. Values are read from
 * config on each access, not cached.
 */
package com.estimote.indoorsdk_module.common.params

internal class FarParams(private val config: ScanConfig) : DistanceConfig {

  override val txPowerOffset get() = config.txPowerOffset

  override val antennaOffset get() = config.antennaOffset

  override val environmentOffset get() = config.environmentOffset

  override val pathLossExponent get() = config.pathLossExponent

  override val minDeltaThreshold get() = config.stepMaximum

  override val distanceDeltaFactor get() = config.weightFar

  override val nearbyMultiplier get() = config.nearbyMultiplier

  override val nearbyDistanceThreshold get() = config.maxRange

  /**
   * Returns sampleStep (1), where DefaultParams returns sampleCount (2).
   */
  override fun motionEventsThreshold() = config.sampleStep

  override val clipDistance get() = config.clipDistance

  override fun motionTimeWindowSeconds() = config.timeoutSeconds

  override fun minMovementDistance() = config.settleDistance

  override val maxDeltaFactor get() = config.maxDeltaFactor

  override fun bufferRadius() = config.holdDistance

  override val maxDeltaPerMs get() = config.maxDeltaPerMs

  override val intervalAmount get() = config.intervalAmount

  override val intervalUnit get() = config.intervalUnit

  override fun smoothingFactor() = config.smoothingFar
}
