/*
 * Adapts ScanConfig to DistanceConfig for the near-range profile, using stepMinimum, weightNear,
 * distanceLimit, sampleCount and smoothingNear and passing the shared offsets and limits straight
 * through. Every getter reads config on each access instead of copying, so later changes to
 * environmentOffset show up here.
 */
package com.estimote.indoorsdk_module.common.params

internal class DefaultParams(private val config: ScanConfig) : DistanceConfig {

  override val txPowerOffset get() = config.txPowerOffset

  override val antennaOffset get() = config.antennaOffset

  override val environmentOffset get() = config.environmentOffset

  override val pathLossExponent get() = config.pathLossExponent

  override val minDeltaThreshold get() = config.stepMinimum

  override val distanceDeltaFactor get() = config.weightNear

  override val nearbyMultiplier get() = config.nearbyMultiplier

  /**
   * The threshold comes from distanceLimit here, while FarParams takes it from maxRange; both are
   * currently 5.5.
   */
  override val nearbyDistanceThreshold get() = config.distanceLimit

  override fun motionEventsThreshold() = config.sampleCount

  override val clipDistance get() = config.clipDistance

  override fun motionTimeWindowSeconds() = config.timeoutSeconds

  override fun minMovementDistance() = config.settleDistance

  override val maxDeltaFactor get() = config.maxDeltaFactor

  override fun bufferRadius() = config.holdDistance

  override val maxDeltaPerMs get() = config.maxDeltaPerMs

  override val intervalAmount get() = config.intervalAmount

  override val intervalUnit get() = config.intervalUnit

  override fun smoothingFactor() = config.smoothingNear
}
