package com.estimote.proximity_sdk.proximity.state

import com.estimote.proximity_sdk.proximity.ProximityAttachment
import com.estimote.proximity_sdk.proximity.ProximityZone

/**
 * Tracks which attachments of one zone are currently near, by device id, and turns each enter or
 * exit of one beacon into the change of the whole zone.
 */
class ProximityZoneStateChangeObserver(val proximityZone: ProximityZone) {

    private val attachmentsInside = LinkedHashMap<String, ProximityAttachment>()

    @Synchronized
    fun onEnter(attachment: ProximityAttachment): ProximityState = when {
        attachmentsInside.containsKey(attachment.deviceId) -> ProximityState(ProximityStateChange.NO_CHANGE, emptyList())
        else -> {
            attachmentsInside[attachment.deviceId] = attachment
            if (attachmentsInside.size == 1) ProximityState(ProximityStateChange.ENTERED, listOf(attachment))
            else ProximityState(ProximityStateChange.INTERNAL_STATE_CHANGE, attachmentsInside.values.toList())
        }
    }

    @Synchronized
    fun onExit(attachment: ProximityAttachment): ProximityState = when {
        attachmentsInside.remove(attachment.deviceId) == null -> ProximityState(ProximityStateChange.NO_CHANGE, emptyList())
        attachmentsInside.isEmpty() -> ProximityState(ProximityStateChange.EXITED, listOf(attachment))
        else -> ProximityState(ProximityStateChange.INTERNAL_STATE_CHANGE, attachmentsInside.values.toList())
    }
}
