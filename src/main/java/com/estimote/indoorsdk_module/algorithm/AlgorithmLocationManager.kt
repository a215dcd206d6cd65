/*
 * Turns raw beacon scan packets into indoor position updates and notifications that the user has
 * left the location. Both packet kinds are pushed into one subject. startPositioning builds a
 * chain from that subject: keep the location's beacons, gather them in rolling windows, match them
 * to location beacons, turn RSSI into distances, filter, sort, then share the result between two
 * branches. One branch calculates positions, rejects jumps, smooths them and hands them to the
 * listener; the other reports when no beacons are seen. The listener is read at each emission, so
 * it can be set before or after starting.
 */
package com.estimote.indoorsdk_module.algorithm

import com.estimote.android_ketchup.rx_goodness.rollingBuffer
import com.estimote.indoorsdk_module.algorithm.model.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.model.BeaconWithRssi
import com.estimote.indoorsdk_module.algorithm.model.ScannedBeacon
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator
import com.estimote.indoorsdk_module.algorithm.position.BufferedPositionFilter
import com.estimote.indoorsdk_module.algorithm.position.PositionCalculator
import com.estimote.indoorsdk_module.algorithm.position.PositionSmoother
import com.estimote.indoorsdk_module.algorithm.filter.BeaconFilter
import com.estimote.indoorsdk_module.algorithm.filter.BeaconMatcher
import com.estimote.indoorsdk_module.algorithm.filter.SmoothingBeaconFilter
import com.estimote.indoorsdk_module.algorithm.motion.MotionMonitor
import com.estimote.indoorsdk_module.analytics.AnalyticsTracker
import com.estimote.indoorsdk_module.analytics.EventType
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.params.ParamsSource
import com.estimote.indoorsdk_module.common.state.LocationState
import com.estimote.indoorsdk_module.common.state.LocationStateChange
import com.estimote.indoorsdk_module.common.schedulers.SchedulerProvider
import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

internal class AlgorithmLocationManager @Inject constructor(

    private val mLocation: Location,
    private val positionUpdateIntervalMillis: Long,
    private val motionDetectorDataSubscriber: MotionMonitor,
    private val mScannedBeaconToLocationBeaconMapper: BeaconMatcher,
    private val mRssiToDistanceCalculator: DistanceCalculator,
    private val mHumanWalkStatefulDistanceFilter: SmoothingBeaconFilter,
    private val mBeaconDistanceFilter: BeaconFilter,
    private val mPositionCalculator: PositionCalculator,
    private val mJumpRejectionFilter: BufferedPositionFilter,
    private val mPositionSmoothingFilter: PositionSmoother,
    private val mAnalyticsManager: AnalyticsTracker,
    private val mSchedulers: SchedulerProvider,
    private val paramsSource: ParamsSource,
    private val logger: Logger

) : IndoorLocationManager {

    /**
     * A PublishSubject does not replay, so packets that arrive before startPositioning subscribes,
     * or after stopPositioning, are dropped.
     */
    private val scannedBeaconSubject: PublishSubject<ScannedBeacon> = PublishSubject.create()

    private var positionUpdateListener: OnPositionUpdateListener? = null
    private var positionSubscription: Disposable? = null
    private var stateChangeSubscription: Disposable? = null

    override fun onScannedBeaconPackets(beaconPacket: Beacon) {
        // The timestamp is when the packet was received here, not a time carried by the packet.
        scannedBeaconSubject.onNext(beaconPacket.toScannedBeacon())
    }

    override fun onScannedLocationPackets(estimoteLocationPacket: EstimoteLocation) {
        scannedBeaconSubject.onNext(estimoteLocationPacket.toScannedBeacon())
    }

    override fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        positionUpdateListener = onPositionUpdateListener
    }

    override fun startPositioning() {
        mAnalyticsManager.trackEvent(mLocation.identifier, EventType.START_POSITIONING)
        motionDetectorDataSubscriber.start()

        // With LATEST backpressure, if later stages fall behind only the newest beacon set is kept
        // and older windows are dropped. share() lets both subscriptions run the distance and
        // filter stages once per window, not once per subscriber.
        val stream = scannedBeaconSubject
            .observeOn(mSchedulers.processingScheduler())
            .filterKnownBeacons()
            .toBeaconSetObservable()
            .toFlowable(BackpressureStrategy.LATEST)
            .mapToLocationBeacons()
            .calculateDistances()
            .applyBeaconDistanceFilter()
            .applyHumanWalkFilter()
            .sortByDistance()
            .share()

        // Empty beacon lists are removed only on this branch, so the position calculator never
        // gets an empty list. The state branch still sees them, because it needs them to detect an
        // exit.
        positionSubscription = stream
            .filter { it.isNotEmpty() }
            .calculatePositions()
            .applyJumpRejection()
            .applyPositionSmoothing()
            .subscribe({ position ->
                positionUpdateListener?.onPositionUpdate(position)
            }, { throwable ->
                logger.log(throwable.message ?: "Unknown message")
            })

        // The error handler is empty, so an error ends this branch without any log.
        stateChangeSubscription = stream
            .toLocationStates()
            .toStateChanges()
            .subscribe({ change ->
                if (change == LocationStateChange.EXITED) {
                    // This fires only on a change to OUTSIDE. Because distinctUntilChanged passes
                    // the first state, an OUTSIDE first reading also counts as an exit.
                    positionUpdateListener?.onPositionOutsideLocation()
                }
            }, { })
    }

    override fun stopPositioning() {
        mAnalyticsManager.trackEvent(mLocation.identifier, EventType.STOP_POSITIONING)
        motionDetectorDataSubscriber.stop()

        // The disposables are not cleared, so a later startPositioning simply replaces them with
        // new subscriptions.
        positionSubscription?.dispose()
        stateChangeSubscription?.dispose()
    }

    private fun Beacon.toScannedBeacon() =
        ScannedBeacon(macAddress.address, rssi, timestamp = System.currentTimeMillis())

    private fun EstimoteLocation.toScannedBeacon() =
        ScannedBeacon(deviceId, rssi, channel, timestamp = System.currentTimeMillis())

    /**
     * Matching receives the whole window and the location's full beacon list, so it can pair scans
     * with the known beacons.
     */
    private fun Flowable<List<ScannedBeacon>>.mapToLocationBeacons() =
        map { mScannedBeaconToLocationBeaconMapper.matchBeacons(it, mLocation.beacons) }

    private fun Flowable<List<BeaconWithRssi>>.calculateDistances() =
        map { it.map { mRssiToDistanceCalculator.calculateDistance(it) } }

    private fun Flowable<List<BeaconWithDistance>>.applyHumanWalkFilter() =
        map { mHumanWalkStatefulDistanceFilter.filterBeacons(it) }

    /**
     * In startPositioning this filter runs before the human-walk filter, so that filter only sees
     * beacons that passed this one.
     */
    private fun Flowable<List<BeaconWithDistance>>.applyBeaconDistanceFilter() =
        map { mBeaconDistanceFilter.filterBeacons(it) }

    /**
     * The sort is ascending, so the nearest beacon comes first when the position calculator runs.
     */
    private fun Flowable<List<BeaconWithDistance>>.sortByDistance() =
        map { it.sortedBy { it.distance } }

    private fun Flowable<List<BeaconWithDistance>>.calculatePositions() =
        map { mPositionCalculator.calculate(it) }

    private fun Flowable<LocationPosition>.applyJumpRejection() =
        map { mJumpRejectionFilter.filter(it) }

    private fun Flowable<LocationPosition>.applyPositionSmoothing() =
        map { mPositionSmoothingFilter.filter(it) }

    /**
     * The window length comes from params and the emission step from positionUpdateIntervalMillis;
     * each window's scans are collected into a new HashSet.
     */
    private fun Observable<ScannedBeacon>.toBeaconSetObservable() =
        rollingBuffer(paramsSource.params.rollingBufferWindow(), positionUpdateIntervalMillis, { HashSet() })

    /**
     * The id of both packet kinds is compared with each beacon's mac, ignoring case; other devices
     * are discarded before buffering.
     */
    private fun Observable<ScannedBeacon>.filterKnownBeacons() =
        filter { mLocation.beacons.any { beacon -> beacon.beacon.mac.equals(it.id, true) } }

    // Outside only when three consecutive readings contain no beacons
    private fun Flowable<List<BeaconWithDistance>>.toLocationStates(): Flowable<LocationState> {
        // buffer(3) makes chunks that do not overlap, so the state changes at most once every
        // three windows. For example, [[], [b], []] flattens to [b], which gives INSIDE.
        return buffer(3)
            .map { it.flatten() }
            .map { if (it.isEmpty()) LocationState.OUTSIDE else LocationState.INSIDE }
    }

    private fun Flowable<LocationState>.toStateChanges(): Flowable<LocationStateChange> {
        // Only changes get through, so the listener hears about an exit once, not on every empty
        // chunk.
        return distinctUntilChanged()
            .map { if (it == LocationState.INSIDE) LocationStateChange.ENTERED else LocationStateChange.EXITED }
    }
}
