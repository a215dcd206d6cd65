/*
 * Proximity exception that also carries the identifier it concerns.
 */
package com.estimote.proximity_sdk.exception

class UnableToDetectMonitoringStateException(
    val identifier: String,
    override val message: String
) : EstimoteProximityException(message)
