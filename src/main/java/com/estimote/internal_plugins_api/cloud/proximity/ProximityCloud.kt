/*
 * Declares an asynchronous lookup that returns proximity attachments keyed by device identifier.
 */
package com.estimote.internal_plugins_api.cloud.proximity

import io.reactivex.Single

interface ProximityCloud {
    fun getDeviceIdToProximityAttachmentMapping(keyValuePairs: List<Pair<String, String?>>): Single<Map<String, ProximityAttachmentModel>>
}
