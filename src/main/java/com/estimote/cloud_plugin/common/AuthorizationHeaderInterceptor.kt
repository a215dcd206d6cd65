package com.estimote.cloud_plugin.common

import com.estimote.internal_plugins_api.cloud.CloudCredentials
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Basic authorization from CloudCredentials, plus the session cookie that the cloud set on an
 * earlier response; the cookie is kept in shared preferences across app starts.
 */
class AuthorizationHeaderInterceptor @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val cloudCredentials: CloudCredentials
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("Authorization", "Basic ${cloudCredentials.getBasicAuthorisation()}")
        sharedPreferencesProvider.getCookie()?.let { request.addHeader("Cookie", it) }
        val response = chain.proceed(request.build())
        response.header("Set-Cookie")?.let { sharedPreferencesProvider.saveCookie(it.substringBefore(';')) }
        return response
    }
}
