package com.estimote.proximity_sdk.proximity.repository.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

/**
 * The attachment cache. Room's processor does not run in this build: ProximityRoomDatabase_Impl
 * is written by hand in the shape Room generates.
 */
@Database(entities = [ProximityAttachmentEntity::class], version = 1, exportSchema = false)
abstract class ProximityRoomDatabase : RoomDatabase() {
    abstract val proximityAttachmentDao: ProximityAttachmentDao
}
