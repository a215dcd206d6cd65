/*
 * Only two states exist, INSIDE or OUTSIDE, with no unknown value.
 */
package com.estimote.indoorsdk_module.common.state

internal enum class LocationState { INSIDE, OUTSIDE }
