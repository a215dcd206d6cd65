package com.estimote.cloud_plugin.common

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every request as JSON, the only format the cloud APIs speak.
 */
class ContentTypeHeaderInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Content-Type", "application/json").build())
}
