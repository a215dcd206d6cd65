/*
 * Retrofit description of the indoor cloud endpoints, plus a factory that builds the client. The
 * paths are relative, so the base URL passed to create must end with a slash, which baseUrl
 * appends. Responses come back as RxJava 2 observables. Bodies are converted with Gson, which is
 * how the annotated data classes in this package are written and read.
 */
package com.estimote.indoorsdk_module.cloud

import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IndoorCloudApi {
    @get:GET("v1/indoor/locations/")
    val locations: Observable<List<Location>>

    @GET("v1/indoor/locations/{id}")
    fun getLocation(@Path("id") locationId: String): Observable<Location>

    /**
     * Posts the analytics header as a JSON body and decodes the reply into positioning parameters.
     */
    @POST("v1/indoor/positioning_parameters/")
    fun fetchPositioningParameters(@Body eventsHeader: AnalyticsEventHeader): Observable<PositioningParameters>

    companion object Factory {
        /**
         * Base URL of the indoor cloud, for locations and analytics alike: the SDK's one cloud
         * endpoint setting.
         */
        val baseUrl get() = CloudEndpointConfiguration().cloudEndpoint + "/"

        fun create(endpoint: String, vararg interceptors: Interceptor): IndoorCloudApi {
            val okHttpClientBuilder = OkHttpClient().newBuilder()
            // Interceptors are added, and so run, in the order given.
            for (interceptor in interceptors) {
                okHttpClientBuilder.addInterceptor(interceptor)
            }

            return Retrofit.Builder().baseUrl(endpoint)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClientBuilder.build())
                    .build()
                    .create(IndoorCloudApi::class.java)
        }
    }
}
