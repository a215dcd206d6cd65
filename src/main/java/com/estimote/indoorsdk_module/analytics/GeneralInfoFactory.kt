/*
 * Builds the device, app and location details for analytics from an Android context and a
 * location. It gathers the app's package name, the secure Android ID, a readable device model, a
 * fixed SDK version string and the platform name, and adds the location's identifier. The model is
 * recomputed from the build constants each time it is read.
 */
package com.estimote.indoorsdk_module.analytics

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.estimote.indoorsdk_module.cloud.Location

internal class GeneralInfoFactory {

    private val platform = "Android"

    private val deviceModel: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The check is case-sensitive and avoids repeating the maker. With manufacturer
            // "Acme", model "Acme X1" stays "Acme X1", and model "X1" becomes "Acme X1".
            return if (model.startsWith(manufacturer)) {
                Build.MODEL
            } else {
                Build.MANUFACTURER + " " + Build.MODEL
            }
        }

    private fun getDeviceId(context: Context): String {
        // Reads the per-device Android ID from secure settings through the context's content
        // resolver.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun describeLocation(location: Location): String =
            "\"" + location.name + "\" (" + location.beacons.size + ", \"" + location.identifier + "\")"

    private fun getSdkVersion(): String {
        return "2.3.0"
    }

    fun createGeneralInfo(context: Context, location: Location): GeneralInfo {
        val appName = context.packageName
        val deviceId = getDeviceId(context)
        val sdkVersion = getSdkVersion()
        val locationCloudId = location.identifier
        return GeneralInfo(appName, deviceId, deviceModel, sdkVersion, platform, locationCloudId)
    }
}
