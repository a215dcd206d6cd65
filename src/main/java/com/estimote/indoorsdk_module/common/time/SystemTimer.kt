package com.estimote.indoorsdk_module.common.time

import android.os.SystemClock

internal class SystemTimer : SensorSource {

    override fun currentTime() = System.currentTimeMillis()

    override fun currentTimeMillis() = SystemClock.elapsedRealtime()
}
