package com.estimote.proximity_sdk.proximity

/**
 * A zone around every beacon whose attachment holds attachmentKey with attachmentValue. Enter and
 * exit get the attachment that came or went; change gets all attachments currently in the zone.
 */
class ProximityZone(
        val attachmentKey: String,
        val attachmentValue: String,
        val desiredMeanTriggerDistance: Double,
        val onEnterAction: (ProximityAttachment) -> Unit = { },
        val onExitAction: (ProximityAttachment) -> Unit = { },
        val onChangeAction: (List<ProximityAttachment>) -> Unit = { }
)
