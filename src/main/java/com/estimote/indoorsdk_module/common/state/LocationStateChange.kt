/*
 * Only two transitions exist, ENTERED and EXITED, with no unchanged value.
 */
package com.estimote.indoorsdk_module.common.state

internal enum class LocationStateChange { ENTERED, EXITED }
