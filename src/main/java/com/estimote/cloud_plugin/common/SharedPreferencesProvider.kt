/*
 * Stores and reads the cloud session cookie under one key in a private preferences file.
 */
package com.estimote.cloud_plugin.common

import android.content.Context

/**
 * The cloud plug-in's own shared preferences.
 */
class SharedPreferencesProvider(context: Context) {

    private val preferences = context.getSharedPreferences("estimote_cloud_plugin", Context.MODE_PRIVATE)

    fun getCookie(): String? = preferences.getString(COOKIE, null)

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    fun saveCookie(cookie: String) = preferences.edit().putString(COOKIE, cookie).apply()

    private companion object {
        const val COOKIE = "cookie"
    }
}
