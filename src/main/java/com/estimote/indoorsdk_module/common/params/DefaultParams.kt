package com.estimote.indoorsdk_module.common.params

/**
 * Baseline set. Each getter reads the ScanConfig on every call, so later changes to it show
 * through.
 */
internal class DefaultParams(private val config: ScanConfig) : DistanceConfig {

  override val rssiFloor get() = config.rssiFloor

  override val rssiSlope get() = config.rssiSlope

  override val rssiOffset get() = config.rssiOffset

  override val rssiCutoff get() = config.rssiCutoff

  override val stepMinimum get() = config.stepMinimum

  override val weightNear get() = config.weightNear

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
