/*
 * Builds the User-Agent header value from app package, device model, Android version and SDK name
 * and version.
 */
package com.estimote.cloud_plugin.common

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo

class CloudUserAgentProvider(
    private val sdkInfo: CloudSdkInfo,
    private val generalInfo: DeviceGeneralInfo
) {
    /**
     * Computed once on first read, so later changes to the info objects are not picked up.
     */
    val userAgent: String by lazy {
        "${generalInfo.appPackageName} (${generalInfo.deviceModel}; Android ${sdkInfo.androidOsVersion}) ${sdkInfo.sdkName}/${sdkInfo.sdkVersionName} like EstimoteSDK/4.12.0"
    }
}
