package com.estimote.internal_plugins_api.cloud

/**
 * Names the SDK that talks to the cloud; it goes into the User-Agent header.
 */
data class CloudSdkInfo(
        val sdkVersionName: String,
        val sdkName: String,
        val androidOsVersion: String
)
