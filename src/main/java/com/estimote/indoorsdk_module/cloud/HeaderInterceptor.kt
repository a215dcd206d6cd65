/*
 * OkHttp interceptor that adds Accept and User-Agent headers to each outgoing cloud request. It
 * also adds a Basic Authorization header when credentials are present, then passes the request on
 * down the chain.
 */
package com.estimote.indoorsdk_module.cloud

import android.content.Context
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class HeaderInterceptor(
        private val context: Context,
        private val cloudCredentials: CloudCredentials,
        private val cloudUserAgentProvider: CloudUserAgentProvider
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response{
        var request = chain.request()
        // addHeader appends rather than replaces, so a header already set on the request would be
        // sent twice.
        request = request.newBuilder()
                .addHeader("Accept","application/json")
                .addHeader("User-Agent", cloudUserAgentProvider.userAgent)
                .build()
        request = addAuthorization(request)
        return chain.proceed(request)
    }

    private fun addAuthorization(request: Request): Request {
        var newRequest = request
        // An empty credential string skips the header and sends the request unauthenticated.
        // Otherwise the value is placed after "Basic " exactly as stored.
        if (cloudCredentials.basicAuthorisation.isNotEmpty()) {
            newRequest = newRequest.newBuilder()
                    .addHeader("Authorization", "Basic " + cloudCredentials.basicAuthorisation)
                    .build()
        }

        return newRequest
    }

}
