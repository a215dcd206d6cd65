/*
 * Single-method logging interface, so callers can switch between real and silent output.
 */
package com.estimote.indoorsdk_module.logging

internal interface Logger {
    fun log(message: String)
}
