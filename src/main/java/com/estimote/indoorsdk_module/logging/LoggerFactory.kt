/*
 * Returns, on each create, an Android logger tagged EstimoteIndoorSDK when logging is enabled,
 * otherwise a logger that discards messages.
 */
package com.estimote.indoorsdk_module.logging

internal class LoggerFactory(private val loggingEnabled: Boolean) {
    private val tag: String = "EstimoteIndoorSDK"

    fun create(): Logger {
        return if (loggingEnabled) {
            AndroidLogger(tag)
        } else {
            NoOpLogger()
        }
    }
}
