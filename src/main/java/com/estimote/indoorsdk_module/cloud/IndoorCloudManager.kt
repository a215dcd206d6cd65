/*
 * Declares cloud lookups of locations, either all of them or one by its identifier, delivering
 * results or failures through CloudCallback rather than return values.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
interface IndoorCloudManager {
    fun getAllLocations(callback: CloudCallback<List<Location>>)
    fun getLocation(locationId: String, callback: CloudCallback<Location>)
}
