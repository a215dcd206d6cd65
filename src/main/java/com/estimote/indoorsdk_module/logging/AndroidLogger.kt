/*
 * Logger that writes each message to the Android log at error level under the given tag.
 */
package com.estimote.indoorsdk_module.logging

import android.util.Log

internal class AndroidLogger(private val tag: String) : Logger {
    override fun log(message: String) {
        Log.e(tag, message)
    }
}
