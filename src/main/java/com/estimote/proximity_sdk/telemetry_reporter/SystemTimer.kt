/*
 * Supplies wall-clock milliseconds from System.currentTimeMillis through the plugin Timer
 * interface.
 */
package com.estimote.proximity_sdk.telemetry_reporter

import com.estimote.internal_plugins_api.common.Timer

class SystemTimer : Timer {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
