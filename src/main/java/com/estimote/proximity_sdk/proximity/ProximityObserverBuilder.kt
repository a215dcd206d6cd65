package com.estimote.proximity_sdk.proximity

import android.content.Context

import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.proximity_sdk.dagger.Dagger
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration

import javax.inject.Inject

/**
 * Collects the configuration; build() wires a new Dagger graph for it and returns its observer.
 */
class ProximityObserverBuilder(
        private val applicationContext: Context,
        private val cloudCredentials: CloudCredentials
) {

    @Inject
    internal lateinit var proximityObserver: ProximityObserver

    private var configuration = ProximityObserverConfiguration()

    fun withOnErrorAction(onErrorAction: (Throwable) -> Unit) = apply { configuration = configuration.copy(onErrorAction = onErrorAction) }

    fun withTelemetryReportingDisabled() = apply { configuration = configuration.copy(telemetryReportingEnabled = false) }

    fun build(): ProximityObserver {
        Dagger.create(applicationContext, cloudCredentials, configuration)
        Dagger.injectInTo(this)
        return proximityObserver
    }
}
