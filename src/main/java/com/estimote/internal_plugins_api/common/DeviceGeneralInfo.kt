/*
 * Holds identifying details of the app and the device it runs on.
 */
package com.estimote.internal_plugins_api.common

data class DeviceGeneralInfo(
        val appPackageName: String,
        val deviceUniqueId: String,
        val deviceModel: String,
        val platform: String
)
