package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.proximity_sdk.exception.NoBeaconsForGivenZonesException
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.proximity.state.ProximityZoneStateChangeObserver
import com.wafel.skald.api.SkaldLogger
import com.wafel.skald.api.createLogger

import io.reactivex.Observable
import io.reactivex.Single

/**
 * This class abstracts away the inner logic of observing a list of proximity zones.
 *
 * Its exposed method accepts a list of zones and creates then observes them.
 * It stops observing when disposed.
 */
class ProximityObservationUseCase(
        private val monitor: EstimoteMonitor,
        private val proximityRepository: ProximityRepository,
        private val proximityAnalyticsReporter: ProximityAnalyticsReporter,
        private val onErrorAction: (Throwable) -> Unit
) {
    private val logger: SkaldLogger = createLogger(this.javaClass)

    /**
     * Creates and observes zones based on List<ProximityZone>.
     * Returns an Observable which we can subscribe for monitoring zones.
     */
    fun run(proximityZones: List<ProximityZone>): Observable<EstimoteMonitor.Handler> {
        // Order matters here. The empty check runs before any zone is built, and usage metrics are
        // sent before rules are added. Nothing runs until the result is subscribed.
        return getAttachmentsFromRepository(proximityZones)
                .mapAttachmentsByDeviceIdentifier()
                .invokeOnErrorWhenNoBeaconsForGivenZones()
                .createMonitoringZonesFromProximityZones(proximityZones, onErrorAction)
                .sendProximityUsageMetrics()
                .addMonitoringRulesToMonitor()
                .map { it.start() }
                .stopMonitoringWhenDisposed()
    }

    /**
     * Get beacon attachments from Proximity Attachments Repository
     */
    private fun getAttachmentsFromRepository(proximityZones: List<ProximityZone>)
            : Single<List<ProximityAttachment>> {
        // Each zone is fetched separately and the results are concatenated. An attachment matching
        // several zones can appear more than once.
        return Single
                .merge(proximityZones.map {
                    proximityRepository.getAttachmentsForZone(it) })
                .reduce(emptyList()) { t1, t2 -> t1 + t2 }
    }

    /**
     * Associates list of beacons with its deviceId
     */
    private fun Single<List<ProximityAttachment>>.mapAttachmentsByDeviceIdentifier()
            : Single<Map<String, ProximityAttachment>> {
        // associateBy keeps the last attachment for a duplicated deviceId, so repeats from several
        // zones collapse into one entry.
        return this.map{ attachments -> attachments.associateBy { it.deviceId } }
    }

    /**
     * Invoke an error and stop the whole observing when no beacons for the given zones are found
     */
    private fun Single<Map<String, ProximityAttachment>>.invokeOnErrorWhenNoBeaconsForGivenZones()
            : Single<Map<String, ProximityAttachment>> {
        return this.doOnSuccess {
            // The map is empty only when no zone matched any device. Throwing inside doOnSuccess
            // turns the success into an error for the subscriber.
            if (it.isEmpty()){
                logger.warn("No beacons for given attachment/tag values. " +
                        "Make sure you've entered attachment/tag names correctly, " +
                        "your app has network connection available (at least once), " +
                        "and attachments/tags are correctly assigned to your beacons in the Estimote Cloud.")
                throw NoBeaconsForGivenZonesException(
                        "No beacons for given attachment/tag values. " +
                        "Make sure you've entered attachment/tag names correctly, " +
                        "your app has network connection available (at least once), " +
                        "and attachments/tags are correctly assigned to your beacons in the Estimote Cloud."
                )
            }
        }
    }

    /**
     * Create EstimoteMonitor monitoring zones from found proximity attachments
     * and given proximity zones in parameter.
     */
    private fun Single<Map<String, ProximityAttachment>>.createMonitoringZonesFromProximityZones(
            proximityZones: List<ProximityZone>,
            onErrorAction: (Throwable) -> Unit
    ) : Single<List<MonitoringZone<String>>> {
        return this.map { attachments ->
            proximityZones.map {
                // Every zone gets the full attachment map and filters it itself. Each zone also
                // gets its own state observer, so state is never shared between zones.
                MonitoringZoneProximityDecorator(
                        proximityZone = it,
                        deviceIdToAttachmentMap = attachments,
                        stateChangeObserver = ProximityZoneStateChangeObserver(it),
                        onError = onErrorAction,
                        proximityAnalyticsReporter = proximityAnalyticsReporter
                )
            }
        }
    }

    /**
     * Map created EstimoteMonitoring rules to monitor instance
     */
    private fun Single<List<MonitoringZone<String>>>
            .addMonitoringRulesToMonitor(): Single<EstimoteMonitor> {
        // Rules are added as a side effect of the map, so every new subscription to run() adds
        // them to the same monitor again.
        return this.map { monitoringRules ->
            monitoringRules.forEach {
                monitor.addMonitoringZone(it)
            }
            monitor
        }
    }

    /**
     * Report the start of monitoring for every identifier of the given monitoring zones
     */
    private fun Single<List<MonitoringZone<String>>>.sendProximityUsageMetrics(): Single<List<MonitoringZone<String>>> {
        return this.map{ list ->
            list.forEach {
                it.identifiers.forEach { identifier ->
                    proximityAnalyticsReporter.reportStartMonitoringForIdentifier(identifier)
                }
            }
            list
        }
    }

    /**
     * Stop the whole monitoring when disposed
     */
    private fun Single<EstimoteMonitor.Handler>.stopMonitoringWhenDisposed(): Observable<EstimoteMonitor.Handler> {
        // This wraps the single handler in an Observable that never completes, so disposing the
        // subscription is what stops monitoring.
        return this.flatMapObservable { handler ->
            Observable.create<EstimoteMonitor.Handler> { emitter ->
                emitter.onNext(handler)
                // Disposing calls handler.stop(). No other path in this class stops the handler.
                emitter.setCancellable { handler.stop() }
            }
        }
    }
}
