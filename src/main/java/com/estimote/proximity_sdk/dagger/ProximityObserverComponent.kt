/*
 * Dagger component joining six modules under ProximityObserverScope; inject fills the fields of a
 * ProximityObserverBuilder.
 */
package com.estimote.proximity_sdk.dagger

import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder

import dagger.Component

@Component(modules = [ProximityObserverModule::class, AnalyticsModule::class, CloudModule::class,
    TelemetryModule::class, SecureMonitorModule::class, RepositoryModule::class])
@ProximityObserverScope
interface ProximityObserverComponent {
    fun inject(proximityObserverBuilder: ProximityObserverBuilder)
}
