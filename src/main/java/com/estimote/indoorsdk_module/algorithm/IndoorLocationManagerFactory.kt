/*
 * Builds an IndoorLocationManager from a location, cloud credentials and an update interval. It
 * translates the location to its origin, then wires a Dagger component from modules that each take
 * the translated location where they need one. The component's inject(this) assigns the manager
 * field, which create then returns. Each call builds a new component and overwrites that field.
 */
package com.estimote.indoorsdk_module.algorithm

import android.content.Context
import android.support.annotation.Keep

import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.extensions.translateToOrigin
import com.estimote.indoorsdk_module.di.AlgorithmModule
import com.estimote.indoorsdk_module.di.ConfigModule
import com.estimote.indoorsdk_module.di.DaggerIndoorSdkComponent
import com.estimote.indoorsdk_module.di.GeometryModule
import com.estimote.indoorsdk_module.di.IndoorSdkModule
import com.estimote.indoorsdk_module.di.LocaleModule
import com.estimote.indoorsdk_module.di.LocationManagerModule
import com.estimote.indoorsdk_module.di.SchedulersModule
import com.estimote.indoorsdk_module.di.SensorModule
import com.estimote.internal_plugins_api.cloud.CloudCredentials

import javax.inject.Inject

@Keep
class IndoorLocationManagerFactory {

    /**
     * Assigned only by inject(this) inside create, and reading it before create has run throws
     * because it is lateinit.
     */
    @Inject
    internal lateinit var indoorLocationManager: IndoorLocationManager

    /**
     * positionUpdateIntervalMillis and loggingEnabled reach only LocationManagerModule, and
     * loggingEnabled is false when the caller omits it.
     */
    fun create(context: Context,
               location: Location,
               cloudCredentials: CloudCredentials,
               positionUpdateIntervalMillis: Long,
               loggingEnabled: Boolean = false
    ): IndoorLocationManager {

        // Every module below that takes a location gets this translated value rather than the
        // argument, so they all work from the same location.
        val originLocation = location.translateToOrigin()

        // All modules are set before build(), and inject(this) must run before the return so that
        // indoorLocationManager holds a value.
        DaggerIndoorSdkComponent.builder()
                .setSdkModule(
                        IndoorSdkModule(context = context,
                                location = originLocation,
                                cloudCredentials = cloudCredentials))
                .setConfigModule(ConfigModule(originLocation))
                .setLocaleModule(LocaleModule())
                .setAlgorithmModule(AlgorithmModule(originLocation))
                .setGeometryModule(GeometryModule())
                .setSensorModule(SensorModule(context))
                .setLocationManagerModule(LocationManagerModule(
                                        location = originLocation,
                                        positionUpdateIntervalMillis = positionUpdateIntervalMillis,
                                        loggingEnabled = loggingEnabled))
                .setSchedulersModule(SchedulersModule())
                .build()
                .inject(this)

        return indoorLocationManager
    }
}
