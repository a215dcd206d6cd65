package com.estimote.cloud_plugin.common

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the SDK and device description as the User-Agent of every request.
 */
class UserAgentHeaderInterceptor @Inject constructor(
    private val userAgentProvider: CloudUserAgentProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgentProvider.userAgent).build())
}
