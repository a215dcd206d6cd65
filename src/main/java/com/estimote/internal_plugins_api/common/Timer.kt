package com.estimote.internal_plugins_api.common

/**
 * Source of the current time, so that time-stamped reports can be tested.
 */
interface Timer {
    fun currentTimeMillis(): Long
}
