/*
 * Dagger component holding only ScanningLocationModule; inject fills the scanning factory's
 * injected members from that module's singletons.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [
    ScanningLocationModule::class
])
interface ScanningIndoorLocationManagerComponent {
    fun inject(factory: ScanningIndoorLocationManagerFactory)
}
