/*
 * Dagger component that injects ProximityCloudModule bindings into a factory's fields, all under
 * one scope.
 */
package com.estimote.cloud_plugin.proximity.dagger

import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory
import dagger.Component

@Component(modules = [ProximityCloudModule::class])
@ProximityCloudScope
interface ProximityCloudComponent {
    fun inject(proximityCloudFactory: EstimoteProximityCloudFactory)
}
