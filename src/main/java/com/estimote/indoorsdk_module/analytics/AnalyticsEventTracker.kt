package com.estimote.indoorsdk_module.analytics

import com.estimote.indoorsdk_module.cloud.AnalyticsEvent
import com.estimote.indoorsdk_module.cloud.AnalyticsEventHeader
import com.estimote.indoorsdk_module.cloud.source.PositioningParametersSource
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider
import com.estimote.indoorsdk_module.common.time.DateFormatter
import com.estimote.indoorsdk_module.common.time.Timer
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

internal class AnalyticsEventTracker(
        private val batchSize: Int,
        private val generalInfo: GeneralInfo,
        private val eventRepository: EventRepository,
        private val analyticsCloudManager: PositioningParametersSource,
        private val dateFormatter: DateFormatter,
        private val timer: Timer,
        schedulers: SchedulerProvider
) : AnalyticsTracker {

    /**
     * Every insert, count and upload check runs as an action on this processor, one after another
     * on the buffer's scheduler; serialized, so callers on several threads may add actions.
     */
    private val actionProcessor: FlowableProcessor<() -> Unit> = PublishProcessor.create<() -> Unit>().toSerialized()

    /**
     * Set while a batch is uploading, so its events, still stored, are not sent again meanwhile.
     */
    private var uploading = false

    /**
     * Buffering keeps actions from being dropped when events arrive faster than the scheduler
     * drains them.
     */
    init {
        actionProcessor
                .onBackpressureBuffer()
                .observeOn(schedulers.analyticsScheduler())
                .subscribe { it() }
    }

    private fun toCloudEvent(e: AnalyticsEventEntity) = AnalyticsEvent(
            e.name,
            generalInfo.appName,
            generalInfo.deviceId,
            generalInfo.deviceModel,
            generalInfo.sdkVersion,
            generalInfo.platform,
            e.locationId,
            dateFormatter.format(e.timestamp))

    /**
     * Expects a non-empty list in ascending timestamp order; the last timestamp marks how far the
     * batch reaches.
     */
    private fun buildBatch(events: List<AnalyticsEventEntity>): Pair<AnalyticsEventHeader, Long> {

        val lastTimestamp = events.last().timestamp
        val cloudEvents = events.map { toCloudEvent(it) }
        val header = AnalyticsEventHeader(
                generalInfo.deviceModel,
                generalInfo.sdkVersion,
                generalInfo.platform,
                cloudEvents)

        return Pair(header, lastTimestamp)
    }

    private fun sendIfBatchFull() {
        // Nothing is sent until at least batchSize events are stored, nor while a batch uploads.
        if (!uploading && eventRepository.getCount() >= batchSize) {
            uploadBatch(buildBatch(loadBatch()))
        }
    }

    private fun uploadBatch(batchWithLastTimestamp: Pair<AnalyticsEventHeader, Long>) {
        // Stored events are deleted only after the call emits; without an emission they stay
        // stored and are picked up by a later check. Both outcomes run as actions on the processor.
        uploading = true
        analyticsCloudManager.fetchPositioningParameters(
                batchWithLastTimestamp.first
        ).subscribe({ actionProcessor.onNext {
            uploading = false
            // Deletes by timestamp, so stored events sharing the batch's last timestamp but left
            // out of it are removed as well.
            eventRepository.deleteEventsBefore(batchWithLastTimestamp.second)
            // Drains the backlog: if a full batch is still stored, another one is sent.
            if (eventRepository.getCount() != 0) {
                sendIfBatchFull()
            }
        } }, { actionProcessor.onNext { uploading = false } })
    }

    private fun loadBatch() = eventRepository.getEvents(batchSize)

    /**
     * Returns at once; the insert and upload check happen later on the scheduler.
     */
    override fun trackEvent(locationId: String, eventType: EventType) {
        actionProcessor.onNext {
            eventRepository.insertEvent(AnalyticsEventEntity(
                    eventType.text,
                    locationId,
                    timer.currentTime()))
            sendIfBatchFull()
        }
    }
}
