/*
 * Builds the ProximityObserverComponent from the configuration and keeps the last built instance
 * in a static field for later injection. Each configuration flag picks either the real module or a
 * no-op or non-secure subclass, so switching a feature off swaps its providers without changing
 * the component graph. create must run before injectInTo, otherwise injection fails.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration

class Dagger private constructor(
    applicationContext: Context,
    cloudCredentials: CloudCredentials,
    configuration: ProximityObserverConfiguration
) {

    private var proximityObserverComponent: ProximityObserverComponent? = null

    init {
        this.proximityObserverComponent = DaggerProximityObserverComponent.builder()
            .proximityObserverModule(ProximityObserverModule(configuration))
            .analyticsModule(chooseAnalyticsModule(applicationContext, configuration))
            .cloudModule(CloudModule(applicationContext, cloudCredentials))
            .telemetryModule(chooseTelemetryModule(configuration))
            .secureMonitorModule(chooseMonitorModule(applicationContext, configuration))
            .repositoryModule(RepositoryModule(applicationContext))
            .build()
    }

    /**
     * When reporting is off, DummyTelemetryModule still receives the interval values because its
     * superclass constructor needs them.
     */
    private fun chooseTelemetryModule(configuration: ProximityObserverConfiguration): TelemetryModule {
        return if (configuration.telemetryReportingEnabled)
            TelemetryModule(configuration.telemetryReportingIntervalValue, configuration.telemetryReportingIntervalUnit)
        else
            DummyTelemetryModule(configuration.telemetryReportingIntervalValue, configuration.telemetryReportingIntervalUnit)
    }

    private fun chooseAnalyticsModule(
        applicationContext: Context,
        configuration: ProximityObserverConfiguration
    ): AnalyticsModule {
        return if (configuration.analyticsEnabled)
            AnalyticsModule(applicationContext)
        else
            DummyAnalyticsModule(applicationContext)
    }

    private fun chooseMonitorModule(
        applicationContext: Context, configuration: ProximityObserverConfiguration
    ): SecureMonitorModule {
        // The subclass chosen when secure monitoring is off still gets the context and
        // configuration.
        return if (configuration.estimoteSecureMonitoringEnabled)
            SecureMonitorModule(applicationContext, configuration)
        else
            NotSecureMonitorModule(applicationContext, configuration)
    }

    companion object {

        /**
         * Each call to create replaces this, so later injections use the newest component.
         */
        private var instance: Dagger? = null

        /**
         * Throws IllegalStateException when create has not been called yet.
         */
        private val DAGGER: Dagger
            get() = if (instance != null) instance!! else throw IllegalStateException("Dagger needs to be initialized first!")

        fun create(
            applicationContext: Context,
            cloudCredentials: CloudCredentials,
            configuration: ProximityObserverConfiguration
        ): Dagger {
            val dagger = Dagger(applicationContext, cloudCredentials, configuration)
            instance = dagger
            return dagger
        }

        /**
         * The safe call yields null instead of injecting if the component is null, although init
         * always assigns it.
         */
        fun injectInTo(proximityObserverBuilder: ProximityObserverBuilder) =
            DAGGER.proximityObserverComponent?.inject(proximityObserverBuilder)
    }
}
