/*
 * Supplies the distance configuration read through params; implementations choose which.
 */
package com.estimote.indoorsdk_module.common.params

internal interface ParamsSource {

  val params: DistanceConfig
}
