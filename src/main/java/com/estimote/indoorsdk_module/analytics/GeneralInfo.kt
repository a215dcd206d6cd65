/*
 * Device, app and location details attached to analytics events; every field defaults to an empty
 * string.
 */
package com.estimote.indoorsdk_module.analytics

internal data class GeneralInfo(
        val appName: String = "",
        val deviceId: String = "",
        val deviceModel: String = "",
        val sdkVersion: String = "",
        val platform: String = "",
        val locationCloudId: String = ""
)
