package com.estimote.proximity_sdk.proximity.repository

import com.estimote.proximity_sdk.proximity.ProximityAttachment
import com.estimote.proximity_sdk.proximity.ProximityZone

import io.reactivex.Single

interface ProximityRepository {
    /**
     * Attachments of the beacons whose payload holds the zone's key and value.
     */
    fun getAttachmentsForZone(proximityZone: ProximityZone): Single<List<ProximityAttachment>>

    fun getAllAttachments(): Single<List<ProximityAttachment>>
}
