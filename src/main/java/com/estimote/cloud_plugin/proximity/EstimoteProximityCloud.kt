/*
 * Looks up proximity attachments for key-value pairs. Each pair becomes a JSON payload string. The
 * payloads are requested one after another, and the returned models are flattened and made unique
 * by deviceId. Models with an empty id or no attachment are then dropped, and the rest are keyed
 * by deviceId. Work runs on the IO scheduler and the result is delivered on the Android main
 * thread.
 */
package com.estimote.cloud_plugin.proximity

import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi
import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class EstimoteProximityCloud(private val proximityCloudRestApi: ProximityCloudRestApi) : ProximityCloud {

    override fun getDeviceIdToProximityAttachmentMapping(keyValuePairs: List<Pair<String, String?>>): Single<Map<String, ProximityAttachmentModel>> {

        // distinct runs before the filters, so only the first model seen for a deviceId survives,
        // even when that model is later dropped for having no attachment.
        return Single.just(keyValuePairs.convertToRequestParam())
            .requestAttachments()
            .filterInvalidIdentifiers()
            .filterNullAttachments()
            .proximityAttachmentsToMap()
            .executeInBackground()
            .notifyOnMainThread()
    }

    private fun List<Pair<String, String?>>.convertToRequestParam(): List<String> {
        // For example ("tag","door") becomes {"tag":"door"}; a null value is written as the text
        // null inside quotes.
        return map { "{\"${it.first}\":\"${it.second}\"}" }
    }

    private fun Single<List<String>>.requestAttachments(): Single<MutableList<ProximityAttachmentModel>> {
        return this.flatMap { payloads ->
            payloads.map { payload ->
                proximityCloudRestApi.getProximityAttachmentsForPayload(payload)
            }.let {
                // concat subscribes to the requests in payload order, one at a time. A failing
                // request fails the whole Single. An empty pair list yields an empty map.
                Single.concat(it)
                    .flatMap { response ->
                        Flowable.fromIterable(response.attachmentModels)
                    }
                    .distinct { attachmentModel ->
                        attachmentModel.deviceId
                    }
                    .toList()
            }
        }
    }

    private fun Single<List<ProximityAttachmentModel>>.proximityAttachmentsToMap(): Single<Map<String, ProximityAttachmentModel>> {
        return map {
            // associateBy would keep the last model per key, but ids are already unique after
            // distinct.
            it.associateBy { proximityAttachment ->
                proximityAttachment.deviceId
            }
        }
    }

    private fun Single<MutableList<ProximityAttachmentModel>>.filterInvalidIdentifiers(): Single<List<ProximityAttachmentModel>> {
        return map { it.filter { proximityAttachment -> proximityAttachment.deviceId.isNotEmpty() } }
    }

    private fun Single<List<ProximityAttachmentModel>>.filterNullAttachments(): Single<List<ProximityAttachmentModel>> {
        return map { it.filter { proximityAttachment -> proximityAttachment.hasAttachment() } }
    }

    private fun <T> Single<T>.executeInBackground(): Single<T> {
        // subscribeOn applies to the whole upstream chain, so the REST calls also run on the IO
        // scheduler.
        return subscribeOn(Schedulers.io())
    }

    private fun <T> Single<T>.notifyOnMainThread(): Single<T> {
        return observeOn(AndroidSchedulers.mainThread())
    }
}
