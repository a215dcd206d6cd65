/*
 * Collects two timeout settings and passes them, together with the given SecureCloud, to a new
 * EstimoteLocationSecurePacketResolver on each build call. The setters return the builder through
 * apply, so calls can be chained, and a later call overwrites an earlier one. No interval is
 * checked here, so zero or negative values reach the resolver unchanged.
 */
package com.estimote.cloud_plugin.secure

import com.estimote.cloud_plugin.secure.resolvers.EstimoteLocationSecurePacketResolver
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.secure.SecurePacketResolver

import java.util.concurrent.TimeUnit

/**
 * A [SecurePacketResolver] builder for [EstimoteLocation] packets.
 */
class EstimoteLocationSecureResolverBuilder(
        private val secureCloud: SecureCloud<ResolvedEstimoteLocation>
) {
    /**
     * 300 seconds gives the documented 5-minute default. Each interval is stored with its unit and
     * passed on without conversion.
     */
    private var payloadFixedTimeoutInterval: Long = 300L
    private var payloadFixedTimeoutUnit: TimeUnit = TimeUnit.SECONDS
    private var payloadTimeoutInterval: Long = 30L
    private var payloadTimeoutUnit: TimeUnit = TimeUnit.SECONDS

    /**
     * Sets the fixed payload timeout passed to the resolver.
     * Default: 5 minutes.
     */
    fun withPayloadFixedTimeout(payloadFixedTimeoutInterval: Long, payloadFixedTimeoutUnit: TimeUnit) = apply {
        this.payloadFixedTimeoutInterval = payloadFixedTimeoutInterval
        this.payloadFixedTimeoutUnit = payloadFixedTimeoutUnit
    }

    /**
     * Sets the payload timeout passed to the resolver.
     * Default: 30 seconds.
     */
    fun withPayloadTimeout(payloadTimeoutInterval: Long, payloadTimeoutUnit: TimeUnit) = apply {
        this.payloadTimeoutInterval = payloadTimeoutInterval
        this.payloadTimeoutUnit = payloadTimeoutUnit
    }

    /**
     * Every call creates a separate resolver from the values set at that moment.
     */
    fun build(): SecurePacketResolver<EstimoteLocation> {
        return EstimoteLocationSecurePacketResolver(
                secureCloud,
                payloadFixedTimeoutInterval, payloadFixedTimeoutUnit,
                payloadTimeoutInterval, payloadTimeoutUnit
        )
    }
}
