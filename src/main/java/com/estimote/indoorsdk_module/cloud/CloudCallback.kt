/*
 * Callback that receives either a successful result of type T or an EstimoteCloudException.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
interface CloudCallback<in T> {
    fun success(t: T)
    fun failure(serverException: EstimoteCloudException)
}
