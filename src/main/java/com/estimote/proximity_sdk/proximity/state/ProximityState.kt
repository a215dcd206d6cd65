package com.estimote.proximity_sdk.proximity.state

import com.estimote.proximity_sdk.proximity.ProximityAttachment

/**
 * ENTERED and EXITED carry the attachment that came or went; INTERNAL_STATE_CHANGE carries all
 * attachments now in the zone.
 */
data class ProximityState(
        val stateChange: ProximityStateChange,
        val attachments: List<ProximityAttachment>
)

enum class ProximityStateChange {
    ENTERED, EXITED, INTERNAL_STATE_CHANGE, NO_CHANGE
}
