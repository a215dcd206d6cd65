package com.estimote.proximity_sdk.proximity

/**
 * Runs the observation use case for the given zones; its errors (such as no beacons for the
 * zones) go to onErrorAction, and stopping the handler disposes the observation.
 */
class EstimoteProximityObserver(
        private val proximityObservationUseCase: ProximityObservationUseCase,
        private val onErrorAction: (Throwable) -> Unit
) : ProximityObserver {

    override fun startObserving(vararg proximityZones: ProximityZone): ProximityObserver.Handler {
        val disposable = proximityObservationUseCase.run(proximityZones.toList())
                .subscribe({ }, onErrorAction)
        return object : ProximityObserver.Handler {
            override fun stop() = disposable.dispose()
        }
    }
}
