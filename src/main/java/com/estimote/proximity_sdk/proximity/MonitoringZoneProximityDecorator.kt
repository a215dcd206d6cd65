/*
 * Adapts one ProximityZone into a MonitoringZone keyed by device id strings. The identifiers are
 * the device ids whose attachment holds the zone's key and value pair. An enter or exit callback
 * looks up the attachment for the id in the full map, then reports analytics and starts or stops
 * the heartbeat. It then asks the state observer for a new state and, if there is one, calls the
 * zone's callbacks. On a monitoring error it stops the heartbeat for every identifier before
 * passing the error on.
 */
package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringThresholdFormula
import com.estimote.proximity_sdk.proximity.state.ProximityState
import com.estimote.proximity_sdk.proximity.state.ProximityStateChange
import com.estimote.proximity_sdk.proximity.state.ProximityZoneStateChangeObserver

internal class MonitoringZoneProximityDecorator(
        private val proximityZone: ProximityZone,
        private val deviceIdToAttachmentMap: Map<String, ProximityAttachment>,
        private val stateChangeObserver: ProximityZoneStateChangeObserver,
        private val onError: (Throwable) -> Unit,
        private val proximityAnalyticsReporter: ProximityAnalyticsReporter
) : MonitoringZone<String> {

    /**
     * Computed once at construction, so later changes to the map are not picked up. For example,
     * with {"a" matching, "b" not matching} the result is ["a"].
     */
    override val identifiers: List<String> = filterAttachments(deviceIdToAttachmentMap).keys.toList()

    /**
     * The trigger threshold comes only from the zone's desired mean trigger distance.
     */
    override val thresholdFormula: MonitoringThresholdFormula = EstimoteMonitoringThresholdFormula(proximityZone.desiredMeanTriggerDistance)

    /**
     * Each step returns the attachment so the ?.let chain carries it forward. An unknown id, or a
     * null state from the observer, ends the chain without calling the zone's callbacks.
     */
    override val onEnterAction: (String) -> Unit = { id ->
        findAttachmentForId(id)
                ?.let { reportAnalyticsEnteredIdentifierEvent(it, id) }
                ?.let { startReportingHeartbeatForIdentifier(it, id) }
                ?.let(::getNewStateAfterEnteringAttachment)
                ?.let(::triggerProximityZoneActions)
    }

    /**
     * This mirrors the enter chain, but reports an exit and stops the heartbeat instead.
     */
    override val onExitAction: (String) -> Unit = { id ->
        findAttachmentForId(id)
                ?.let { reportAnalyticsExitedIdentifierEvent(it, id) }
                ?.let { stopReportingHeartbeatForIdentifier(it, id) }
                ?.let(::getNewStateAfterExitingAttachment)
                ?.let(::triggerProximityZoneActions)
    }

    /**
     * Heartbeat reporting is stopped for all identifiers, not only those that have been entered,
     * before the error is forwarded.
     */
    override val onErrorAction: (Throwable) -> Unit = { throwable ->
        identifiers.forEach {
            proximityAnalyticsReporter.stopHeartbeatReportingForIdentifier(it, proximityZone.desiredMeanTriggerDistance)
        }
        onError(throwable)
    }

    /**
     * Get attachment that is matched to given deviceId
     */
    private fun findAttachmentForId(id: String): ProximityAttachment? {
        return deviceIdToAttachmentMap[id]
    }

    /**
     * Get new state that occurred as a entering action result
     */
    private fun getNewStateAfterEnteringAttachment(attachment: ProximityAttachment): ProximityState? {
        return stateChangeObserver.onEnter(attachment)
    }

    /**
     * Get new state that occurred as a exiting action result
     */
    private fun getNewStateAfterExitingAttachment(attachment: ProximityAttachment): ProximityState? {
        return stateChangeObserver.onExit(attachment)
    }

    /**
     * This returns its input unchanged so it can sit in the ?.let chain.
     */
    private fun reportAnalyticsEnteredIdentifierEvent(attachment: ProximityAttachment, identifier: String): ProximityAttachment {
        proximityAnalyticsReporter.reportEnteredIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return attachment
    }

    private fun reportAnalyticsExitedIdentifierEvent(attachment: ProximityAttachment, identifier: String): ProximityAttachment {
        proximityAnalyticsReporter.reportExitedIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return attachment
    }

    private fun startReportingHeartbeatForIdentifier(attachment: ProximityAttachment, identifier: String): ProximityAttachment {
        proximityAnalyticsReporter.startHeartbeatReportingForIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return attachment
    }

    private fun stopReportingHeartbeatForIdentifier(attachment: ProximityAttachment, identifier: String): ProximityAttachment {
        proximityAnalyticsReporter.stopHeartbeatReportingForIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return attachment
    }

    /**
     * Trigger the proximity zones entered, exited or changed actions
     * based on the state change
     */
    private fun triggerProximityZoneActions(state: ProximityState) {
        // ENTERED and EXITED call first(), so the state must carry at least one attachment, or
        // first() throws NoSuchElementException.
        when (state.stateChange) {
            ProximityStateChange.ENTERED -> {
                proximityZone.onEnterAction(state.attachments.first())
                proximityZone.onChangeAction(state.attachments)
            }
            ProximityStateChange.EXITED -> {
                // The first attachment of the state is passed to the exit callback.
                proximityZone.onExitAction(state.attachments.first())
                // After an exit, the change callback always gets an empty list, whatever the state
                // held.
                proximityZone.onChangeAction(emptyList())
            }
            ProximityStateChange.INTERNAL_STATE_CHANGE -> {
                proximityZone.onChangeAction(state.attachments)
            }
            // NO_CHANGE calls no callback.
            ProximityStateChange.NO_CHANGE -> { }
        }
    }

    /**
     * Filter attachments by given attachment key and value pair
     */
    private fun filterAttachments(attachments: Map<String, ProximityAttachment>): Map<String, ProximityAttachment> {
        return attachments
                .filter {
                    // An attachment is kept only when it holds the zone's key with exactly the
                    // zone's value.
                    it.value.hasPair(proximityZone.attachmentKey, proximityZone.attachmentValue)
                }
    }
}
