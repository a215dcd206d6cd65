/*
 * Declares a Retrofit GET to v1/decrypt that sends encrypted frame data as query parameter "ef"
 * and returns a Single response.
 */
package com.estimote.cloud_plugin.secure.rest

import com.estimote.cloud_plugin.secure.model.DecryptedPacketResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SecureCloudRestApi {

    @GET("v1/decrypt")
    fun decryptSecureFrame(@Query("ef") encryptedData: String): Single<DecryptedPacketResponse>
}
