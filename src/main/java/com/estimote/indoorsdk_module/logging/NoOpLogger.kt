/*
 * Logger that discards every message, chosen by LoggerFactory when logging is disabled.
 */
package com.estimote.indoorsdk_module.logging

internal class NoOpLogger() : Logger {
    override fun log(message: String) {
    }
}
