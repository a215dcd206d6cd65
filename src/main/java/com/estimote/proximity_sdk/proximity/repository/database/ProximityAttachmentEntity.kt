package com.estimote.proximity_sdk.proximity.repository.database

import android.arch.persistence.room.Entity

/**
 * One payload entry of one device's attachment.
 */
@Entity(tableName = "proximity_attachments", primaryKeys = ["deviceIdentifier", "key"])
data class ProximityAttachmentEntity(
        val deviceIdentifier: String,
        val key: String,
        val value: String?
)
