/*
 * Holds mutable view size, center, scale and location size values, all zero by default.
 */
package com.estimote.indoorsdk_module.view

data class DrawParams(
    var viewWidth: Int = 0, var viewHeight: Int = 0,
    var centerX: Double = 0.0, var centerY: Double = 0.0,
    var scale: Double = 0.0,
    var locationWidth: Double = 0.0,
    var locationHeight: Double = 0.0
)
