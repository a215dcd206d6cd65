package com.estimote.indoorsdk_module.common.time

/**
 * Turns an epoch-millis timestamp into the date text sent to the cloud.
 */
internal interface DateFormatter {

    fun format(timestamp: Long): String
}
