/*
 * Holds the integer error code and the nullable body of a failed cloud call.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
data class EstimoteCloudException(val errorCode: Int, val body: String?)
