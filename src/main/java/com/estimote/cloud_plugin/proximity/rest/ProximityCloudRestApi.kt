/*
 * Retrofit interface for the attachments path. Each call sends one GET with the payload query and
 * emits a single response.
 */
package com.estimote.cloud_plugin.proximity.rest

import com.estimote.cloud_plugin.proximity.model.ProximityAttachmentResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ProximityCloudRestApi {
    @GET("v3/attachments")
    fun getProximityAttachmentsForPayload(@Query("payload") payload: String): Single<ProximityAttachmentResponse>
}
