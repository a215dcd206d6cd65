/*
 * Serves proximity attachments for a zone's attachment key/value pair by combining a cloud source
 * with a Room-backed local store. These are joined in a repository built from an upstream fetcher
 * and new-data checker, and a downstream reader and writer. Local reads pass through a chain of
 * Single extension helpers: find the device ids for the pair, load their rows, group them by
 * device and convert them to API objects. Writes replace the stored rows for the pair.
 */
package com.estimote.proximity_sdk.proximity.repository

import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import com.estimote.proximity_sdk.proximity.EstimoteProximityAttachment
import com.estimote.proximity_sdk.proximity.ProximityAttachment
import com.estimote.proximity_sdk.proximity.ProximityZone
import com.estimote.proximity_sdk.proximity.repository.database.ProximityAttachmentEntity
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase
import com.estimote.repository_plugin.Repository
import com.estimote.repository_plugin.buildRepository
import com.wafel.skald.api.SkaldLogger
import com.wafel.skald.api.createLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CloudAndLocalStorageProximityRepository(private val proximityRoomDatabase: ProximityRoomDatabase,
                                              private val proximityCloud: ProximityCloud): ProximityRepository {

    private val logger: SkaldLogger = createLogger(javaClass)

    /**
     * Key type for the built repository. Data-class equality makes two keys with the same key and
     * value strings equal.
     */
    data class ProximityZoneKey(val key: String, val value: String)

    private val attachmentsRepository: Repository<ProximityZoneKey, List<ProximityAttachment>> = buildRepository {
        withUpstream {
            // Sends a one-element list holding the key/value pair. Each returned map entry becomes
            // an attachment whose device id is the entry key and whose payload is the entry
            // value's payload, so a mapping for two device ids yields two attachments.
            fetcher { proximityZone ->
                proximityCloud.getDeviceIdToProximityAttachmentMapping(listOf(proximityZone.key to proximityZone.value))
                        .observeOn(Schedulers.io())
                        .map {
                            it.map {
                                EstimoteProximityAttachment(it.key, it.value.payload)
                            }
                        }
                        .doOnSuccess { logger.debug("Fetched ${it.size} attachments from cloud for $proximityZone") }
                        .doOnError { logger.debug("Unable to fetch data from cloud for $proximityZone") }
            }
            // Always reports new data, so every read goes to the cloud first
            hasNewDataChecker { Single.just(true) }
        }
        withDownstream {
            // First finds the device ids that have an attachment with this key and value, then
            // loads every row for those devices. Each result therefore carries the device's full
            // payload, not only the matching entry.
            reader { proximityZone ->
                proximityRoomDatabase.proximityAttachmentDao.getDeviceIdsForAttachment(proximityZone.key, proximityZone.value)
                        .getAllAttachmentsForDeviceIds()
                        .groupAttachmentsByDeviceId()
                        .convertToApiModel()
                        .toMaybe()
                        .doOnSuccess { logger.debug("Read ${it.size} attachments from local storage for $proximityZone") }
                        .doOnError { logger.debug("Unable to read attachments from local storage for $proximityZone") }
            }
            // Deletes every row with this key and value, then inserts the new rows. andThen
            // subscribes the insert only after the delete completes, so the fresh rows cannot be
            // deleted. If the delete fails, the insert never runs and the error is passed on.
            writer { proximityZone, proximityAttachments ->
                val deleteOperation = Single
                        .fromCallable { proximityRoomDatabase.proximityAttachmentDao.deleteAllWithKeyAndValue(proximityZone.key, proximityZone.value) }
                        .doOnSuccess { logger.debug("Deleted $it attachments from local storage for $proximityZone") }
                        .toCompletable()
                val insertOperation = Completable
                        .fromAction { proximityRoomDatabase.proximityAttachmentDao.insertList(proximityAttachments.toDatabaseModel()) }

                deleteOperation
                        .andThen(insertOperation)
                        .doOnComplete { logger.debug("Written ${proximityAttachments.size} attachments to local storage for $proximityZone") }
                        .doOnError { logger.debug("Unable to write attachments to local storage for $proximityZone") }
            }
        }
    }

    override fun getAttachmentsForZone(proximityZone: ProximityZone): Single<List<ProximityAttachment>> {
        // The work is subscribed on the io scheduler and its result is delivered on the Android
        // main thread.
        return attachmentsRepository.get(ProximityZoneKey(proximityZone.attachmentKey, proximityZone.attachmentValue))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getAllAttachments(): Single<List<ProximityAttachment>> {
        return Single.error(NotImplementedError("Downloading all attachments is not supported yet."))
    }

    private fun Single<List<String>>.getAllAttachmentsForDeviceIds(): Single<List<ProximityAttachmentEntity>> {
        return flatMap { deviceIds -> proximityRoomDatabase.proximityAttachmentDao.getAllAttachmentsForDeviceIds(deviceIds) }
    }

    private fun Single<List<ProximityAttachmentEntity>>.groupAttachmentsByDeviceId(): Single<Map<String, List<ProximityAttachmentEntity>>> {
        // groupBy keeps device ids in first-seen order. With no rows, the map is empty and the
        // final list is empty.
        return map { attachmentEntities -> attachmentEntities.groupBy { attachmentEntity -> attachmentEntity.deviceIdentifier } }
    }

    private fun Single<Map<String, List<ProximityAttachmentEntity>>>.convertToApiModel(): Single<List<ProximityAttachment>> {
        // Each device becomes one attachment whose payload maps entry keys to values. If a device
        // has two rows with the same key, associate keeps the later value.
        return map { deviceIdToEntitiesMap ->
            deviceIdToEntitiesMap.map { entry ->
                EstimoteProximityAttachment(entry.key, entry.value.associate { it.key to it.value })
            }
        }
    }

    private fun List<ProximityAttachment>.toDatabaseModel(): List<ProximityAttachmentEntity> {
        // Flattens each payload into one row per entry. For example, two attachments with 3 and 2
        // entries give 5 rows. An attachment with an empty payload produces no rows and so is not
        // stored.
        return this.map { attachment ->
            attachment.payload.map { attachmentEntry ->
                ProximityAttachmentEntity(
                        deviceIdentifier = attachment.deviceId,
                        key = attachmentEntry.key,
                        value = attachmentEntry.value
                )
            }
        }.flatten()
    }
}
