package com.estimote.cloud_plugin.common

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CloudApiFactory @Inject constructor(
    private val gson: Gson,
    private val contentTypeHeader: ContentTypeHeaderInterceptor,
    private val userAgentHeader: UserAgentHeaderInterceptor,
    private val authorizationHeader: AuthorizationHeaderInterceptor,
    private val noCookieAuthorizationHeader: NoCookieAuthorizationHeaderInterceptor
) {

    /**
     * Allows to create Retrofit-based REST API using given API interface.
     *
     * @param endpoint REST API endpoint
     * @param endpointClass Java interface which will be used for API methods definition
     */
    fun <T> createRestApi(
        endpoint: String,
        endpointClass: Class<T>
    ): T {
        // Gson converter and RxJava2 adapter are needed for the Completable returns and the JSON
        // bodies of the API interfaces.
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(getHttpClient(contentTypeHeader, userAgentHeader, authorizationHeader)) // Tip: REST API common headers
            .build()
            .create(endpointClass)
    }

    /**
     * Allows to create Retrofit-based REST API using given API interface.
     *
     * @param endpoint REST API endpoint
     * @param endpointClass Java interface which will be used for API methods definition
     */
    fun <T> createRestApiWithNoCookieAuthorization(
        endpoint: String,
        endpointClass: Class<T>
    ): T {
        // Same as above except the last interceptor, which takes credentials only from
        // CloudCredentials.
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(getHttpClient(
                contentTypeHeader,
                userAgentHeader,
                noCookieAuthorizationHeader
            )) // Tip: REST API common headers
            .build()
            .create(endpointClass)
    }

    /**
     * Collects added interceptors and creates a HTTP client.
     */
    private fun getHttpClient(vararg interceptors: Interceptor): OkHttpClient {
        // Each call builds a separate OkHttpClient, so two factories never share interceptors or
        // connection pools.
        val builder = OkHttpClient().newBuilder()
        // Interceptors run in the order passed: content type, user agent, then authorization.
        interceptors.forEach { builder.addInterceptor(it) }
        return builder.build()
    }
}
