/*
 * Dagger component combining eight modules into one singleton graph; modules with constructor
 * arguments must be supplied when it is built, and inject fills the factory's injected members.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [
    (GeometryModule::class),
    (AlgorithmModule::class),
    (IndoorSdkModule::class),
    (LocaleModule::class),
    (ConfigModule::class),
    (SensorModule::class),
    (LocationManagerModule::class),
    (SchedulersModule::class)
])
interface IndoorLocationManagerComponent {
    fun inject(factory: IndoorLocationManagerFactory)
}
