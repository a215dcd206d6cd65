package com.estimote.proximity_sdk.proximity

/**
 * Observes proximity zones: each zone's callbacks run until the returned handler is stopped.
 */
interface ProximityObserver {

    fun startObserving(vararg proximityZones: ProximityZone): Handler

    interface Handler {
        fun stop()
    }
}
