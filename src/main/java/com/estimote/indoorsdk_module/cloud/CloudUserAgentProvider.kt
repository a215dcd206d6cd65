/*
 * Builds the User-Agent string for cloud requests from the app name, device name, Android version
 * and SDK name and version.
 */
package com.estimote.indoorsdk_module.cloud

import android.content.Context
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import java.nio.charset.CharsetEncoder

internal class CloudUserAgentProvider(
    private val context: Context,
    private val sdkInfo: CloudSdkInfo,
    private val asciiEncoder: CharsetEncoder
) {
    /**
     * Computed on first access and then reused for every request.
     */
    val userAgent: String by lazy {
        "${resolveAppName()} (${buildDeviceName()}; Android ${sdkInfo.androidOsVersion}) " +
                "${sdkInfo.sdkName}/${sdkInfo.sdkVersionName} like EstimoteSDK/4.12.0"
    }

    private fun resolveAppName(): String {
        // A labelRes of 0 means there is no label string resource to load, so the package name is
        // used instead.
        if (context.applicationInfo.labelRes != 0) {
            val labelAppName = context.getString(context.applicationInfo.labelRes)
            // A label with any non-ASCII character falls back to the package name, which keeps the
            // header value ASCII.
            return if (!asciiEncoder.canEncode(labelAppName)) {
                context.packageName
            } else {
                labelAppName
            }
        }

        return context.packageName
    }

    private fun buildDeviceName(): String {
        // Avoids doubling the maker: MANUFACTURER "Acme" with MODEL "Acme X1" gives "Acme X1",
        // while MODEL "X1" gives "Acme X1" too.
        return if (android.os.Build.MODEL.startsWith(android.os.Build.MANUFACTURER))
            android.os.Build.MODEL
        else
            android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
    }
}
