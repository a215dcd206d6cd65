/*
 * OkHttp interceptor that adds a Basic Authorization header, built from the injected credentials,
 * to every request passing through it.
 */
package com.estimote.cloud_plugin.common

import com.estimote.internal_plugins_api.cloud.CloudCredentials
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Intercepts OkHttp call and adds a basic authorization header.
 */
class NoCookieAuthorizationHeaderInterceptor @Inject constructor(
    private val cloudCredentials: CloudCredentials
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(buildBasicAuthHeader(chain))
    }

    /**
     * addHeader appends rather than replaces, and the credentials are read again for each request.
     */
    private fun buildBasicAuthHeader(chain: Interceptor.Chain) =
        chain.request().newBuilder()
            .addHeader("Authorization", "Basic ${cloudCredentials.getBasicAuthorisation()}")
            .build()
}
