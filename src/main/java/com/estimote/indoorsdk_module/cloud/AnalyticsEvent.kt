/*
 * Gson-serialized record of one analytics event. The SerializedName annotations fix the JSON keys,
 * so renaming a Kotlin property leaves the wire format unchanged. Every field is a private String,
 * the date included.
 */
package com.estimote.indoorsdk_module.cloud

import com.google.gson.annotations.SerializedName

data class AnalyticsEvent(
    @SerializedName("event") private val name: String,
    @SerializedName("app_name") private val appName: String,
    @SerializedName("device_id") private val deviceId: String,
    @SerializedName("device_model") private val deviceModel: String,
    @SerializedName("sdk_version") private val sdkVersion: String,
    @SerializedName("platform") private val platform: String,
    @SerializedName("location_identifier") private val locationId: String,
    @SerializedName("date") private val timestamp: String)
