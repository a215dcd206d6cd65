/*
 * Reads wall-clock millis from System and time since boot from SystemClock.
 */
package com.estimote.indoorsdk_module.common.time

import android.os.SystemClock

internal class SystemTimer : Timer {

    override fun currentTime() = System.currentTimeMillis()

    override fun elapsedRealtime() = SystemClock.elapsedRealtime()
}
