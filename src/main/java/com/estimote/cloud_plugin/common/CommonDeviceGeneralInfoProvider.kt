/*
 * Gathers the app package, the Android ID, a readable device model and the fixed platform name
 * into a new DeviceGeneralInfo on each call.
 */
package com.estimote.cloud_plugin.common

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider

class CommonDeviceGeneralInfoProvider : DeviceGeneralInfoProvider {

    private val PLATFORM_NAME = "Android"

    override fun provideGeneralInfo(context: Context): DeviceGeneralInfo = DeviceGeneralInfo(
        appPackageName = context.packageName,
        deviceUniqueId = getDeviceId(context),
        deviceModel = getDeviceModel(),
        platform = PLATFORM_NAME
    )

    @SuppressLint("HardwareIds")
    private fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    private fun getDeviceModel(): String {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        // Avoids repeating the maker: with manufacturer "Abc", model "Abc 9" stays as it is while
        // model "Q9" becomes "Abc Q9"; the prefix check is case-sensitive.
        return when {
            model.startsWith(manufacturer) -> Build.MODEL
            else -> "${Build.MANUFACTURER} ${Build.MODEL}"
        }
    }
}
