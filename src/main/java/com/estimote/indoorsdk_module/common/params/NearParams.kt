/*
 * Supplies DistanceConfig values from the shared ScanConfig, reading it again on each access.
 * Apart from the gain noted below, it uses stepMinimum, distanceLimit, sampleCount and
 * smoothingNear, matching the default profile.
 */
package com.estimote.indoorsdk_module.common.params

/**
 * Same as DefaultParams except that distanceDeltaFactor is taken from gainHigh (0.96).
 */
internal class NearParams(private val config: ScanConfig) : DistanceConfig {

  override val txPowerOffset get() = config.txPowerOffset

  override val antennaOffset get() = config.antennaOffset

  override val environmentOffset get() = config.environmentOffset

  override val pathLossExponent get() = config.pathLossExponent

  override val minDeltaThreshold get() = config.stepMinimum

  /**
   * gainHigh (0.96) replaces the 0.6 that DefaultParams takes from weightNear.
   */
  override val distanceDeltaFactor get() = config.gainHigh

  override val nearbyMultiplier get() = config.nearbyMultiplier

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
