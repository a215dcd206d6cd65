package com.estimote.indoorsdk_module.common.params

/**
 * Uses stepMaximum, maxRange and sampleStep where DefaultParams uses stepMinimum, distanceLimit
 * and sampleCount.
 */
internal class FarParams(private val config: ScanConfig) : DistanceConfig {

  override val rssiFloor get() = config.rssiFloor

  override val rssiSlope get() = config.rssiSlope

  override val rssiOffset get() = config.rssiOffset

  override val rssiCutoff get() = config.rssiCutoff

  override val stepMinimum get() = config.stepMaximum

  override val weightNear get() = config.weightFar

  override val ratioHigh get() = config.ratioHigh

  override val distanceLimit get() = config.maxRange

  override val sampleCount get() = config.sampleStep

  override val epsilon get() = config.epsilon

  override val timeoutSeconds get() = config.timeoutSeconds

  override val settleDistance get() = config.settleDistance

  override val scaleBias get() = config.scaleBias

  override val holdDistance get() = config.holdDistance

  override val maxSpeed get() = config.maxSpeed

  override val intervalAmount get() = config.intervalAmount

  override val intervalUnit get() = config.intervalUnit

  override fun smoothingFactor() = config.smoothingFar
}
