package com.estimote.indoorsdk

import android.support.annotation.Keep
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManager

/**
 * When using the [IndoorLocationManagerBuilder] having this step will allow the
 * SDK simply use the default bluetooth scanner built into the sdk.
 */
@Keep
interface DefaultScannerBuilder {

    /**
     * Each implementation pairs the manager with its own scanner kind and wraps both into one
     * ScanningIndoorLocationManager.
     */
    fun build(): ScanningIndoorLocationManager
}
