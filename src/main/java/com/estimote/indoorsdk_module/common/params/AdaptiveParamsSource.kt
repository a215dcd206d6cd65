/*
 * Chooses the distance configuration for the positioning algorithm. When shouldTune is true,
 * params yields the far-range settings; otherwise it yields the default settings. motionDetector
 * is queried on each read.
 */
package com.estimote.indoorsdk_module.common.params

import com.estimote.indoorsdk_module.algorithm.motion.MotionDetector

internal class AdaptiveParamsSource(
  mainConfig: ScanConfig,
  private val motionDetector: MotionDetector,
  private val shouldTune: Boolean
) : ParamsSource {

  private val defaultParams = DefaultParams(mainConfig)

  private val nearParams = NearParams(mainConfig)

  private val farParams = FarParams(mainConfig)

  private val indoorParams = IndoorParams(mainConfig)

  private val staticParams: DistanceConfig get() =
    if (motionDetector.isMotion()) defaultParams
    else defaultParams

  private val dynamicParams: DistanceConfig get() =
    if (motionDetector.isMotion()) farParams
    else farParams

  /**
   * This is a getter, so it is evaluated again on every access instead of being fixed at
   * construction.
   */
  override val params: DistanceConfig get() = when (shouldTune) {
    true -> dynamicParams
    else -> staticParams
  }
}
