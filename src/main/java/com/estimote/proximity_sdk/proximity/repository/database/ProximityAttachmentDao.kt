/*
 * Queries the proximity_attachments table. A zone lookup finds device ids by a key/value pair,
 * then fetches every row of those devices. The other two methods delete rows by pair and insert
 * lists.
 */
package com.estimote.proximity_sdk.proximity.repository.database

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import io.reactivex.Single

/**
 * Implemented by ProximityAttachmentDao_Impl, which runs these statements.
 */
@Dao
interface ProximityAttachmentDao {

    @Query("SELECT deviceIdentifier FROM proximity_attachments WHERE `key` = :key AND `value` = :value")
    fun getDeviceIdsForAttachment(key: String, value: String): Single<List<String>>

    /**
     * Returns every key of the matched devices, not only the key used to find them.
     */
    @Query("SELECT * FROM proximity_attachments WHERE deviceIdentifier IN (:deviceIds)")
    fun getAllAttachmentsForDeviceIds(deviceIds: List<String>): Single<List<ProximityAttachmentEntity>>

    /**
     * Returns the number of rows deleted, which is zero when none match.
     */
    @Query("DELETE FROM proximity_attachments WHERE `key` = :key AND `value` = :value")
    fun deleteAllWithKeyAndValue(key: String, value: String): Int

    /**
     * A row with the same deviceIdentifier and key overwrites the old one, because those two
     * columns form the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(attachments: List<ProximityAttachmentEntity>)
}
