/*
 * Holds the tuning constants shared by every DistanceConfig profile. The profile classes read
 * these fields directly, so changing a value here changes every profile that maps it.
 */
package com.estimote.indoorsdk_module.common.params

import java.util.concurrent.TimeUnit

class ScanConfig {

  val clipDistance = 1e-6

  val txPowerOffset = -56.0

  val antennaOffset = -0.58

  /**
   * Readable everywhere but assignable only inside ScanConfig, unlike the immutable vals around
   * it.
   */
  var environmentOffset = 0.0
    private set

  val pathLossExponent = -8.2

  val weightNear = 0.6

  val weightFar = 0.6

  val gainHigh = 0.96

  val gainLow = 0.90

  var spareValue = 0.0
    private set

  val nearbyMultiplier = 1.1

  val distanceLimit = 5.5

  val sampleCount = 2

  val sampleStep = 1

  private val decayRate = 0.9

  private val decayFactor = 0.9

  val stepMinimum = 1.9

  val stepMaximum = 2.4

  val queueSize = 8

  val timeoutSeconds = 30.0

  val settleDistance = 3.0

  val holdDistance = 3.0

  val maxDeltaFactor = 1.22

  val maxDeltaPerMs = 15.00

  val intervalAmount = 5L

  val intervalUnit = TimeUnit.SECONDS

  val smoothingNear = 0.40

  val smoothingFar = 0.40

  val maxRange = 5.5
}
