// Stand-in for the Skald logging library, which no registry serves: the members the code calls,
// writing to android.util.Log under the class's simple name.
package com.wafel.skald.api

import android.util.Log

class SkaldLogger(private val tag: String) {
    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }
}

fun createLogger(clazz: Class<*>): SkaldLogger = SkaldLogger(clazz.simpleName)
