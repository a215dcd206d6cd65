/*
 * Declares an asynchronous cloud call that turns one EstimoteSecure packet into a packet type.
 */
package com.estimote.internal_plugins_api.cloud.secure

import com.estimote.internal_plugins_api.scanning.EstimoteSecure

import io.reactivex.Single

interface SecureCloud<PACKET_TYPE> {

    fun resolvePacket(packet: EstimoteSecure): Single<PACKET_TYPE>
}
