/*
 * Gson-serialized batch envelope: device model, SDK version and platform stated once, with the
 * AnalyticsEvent records listed under the events key.
 */
package com.estimote.indoorsdk_module.cloud

import com.google.gson.annotations.SerializedName

data class AnalyticsEventHeader(
    @SerializedName("device_model") private val deviceModel: String,
    @SerializedName("sdk_version") private val sdkVersion: String,
    @SerializedName("platform") private val platform: String,
    @SerializedName("events") private val events: List<AnalyticsEvent>)
