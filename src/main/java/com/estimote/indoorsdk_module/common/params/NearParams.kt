package com.estimote.indoorsdk_module.common.params

/**
 * Same as DefaultParams except that weightNear is taken from gainHigh (0.96).
 */
internal class NearParams(private val config: ScanConfig) : DistanceConfig {

  override val rssiFloor get() = config.rssiFloor

  override val rssiSlope get() = config.rssiSlope

  override val rssiOffset get() = config.rssiOffset

  override val rssiCutoff get() = config.rssiCutoff

  override val stepMinimum get() = config.stepMinimum

  /**
   * Uses gainHigh 0.96 in place of weightNear 0.6.
   */
  override val weightNear get() = config.gainHigh

  override val ratioHigh get() = config.ratioHigh

  override val distanceLimit get() = config.distanceLimit

  override val sampleCount get() = config.sampleCount

  override val epsilon get() = config.epsilon

  override val timeoutSeconds get() = config.timeoutSeconds

  override val settleDistance get() = config.settleDistance

  override val scaleBias get() = config.scaleBias

  override val holdDistance get() = config.holdDistance

  override val maxSpeed get() = config.maxSpeed

  override val intervalAmount get() = config.intervalAmount

  override val intervalUnit get() = config.intervalUnit

  override fun smoothingFactor() = config.smoothingNear
}
