/*
 * Declares how a DeviceGeneralInfo value is built from an Android Context.
 */
package com.estimote.internal_plugins_api.common

import android.content.Context

interface DeviceGeneralInfoProvider {
    fun provideGeneralInfo(context: Context): DeviceGeneralInfo
}
