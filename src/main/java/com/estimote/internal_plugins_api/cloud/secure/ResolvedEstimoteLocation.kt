/*
 * Declares the read-only fields of a resolved Estimote Secure packet.
 */
package com.estimote.internal_plugins_api.cloud.secure

interface ResolvedEstimoteLocation {
    val deviceId: String
    val measuredPower: Int
    val protocolVersion: Int
    val channel: Int
}
