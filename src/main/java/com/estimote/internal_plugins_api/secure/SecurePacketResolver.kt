/*
 * Declares a stream transformation that maps incoming EstimoteSecure packets to resolved packets
 * of a Packet subtype.
 */
package com.estimote.internal_plugins_api.secure

import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.Packet

import io.reactivex.Observable

interface SecurePacketResolver<PACKET_TYPE: Packet> {
    fun resolveEstimoteLocation(encryptedPacketObservable: Observable<EstimoteSecure>): Observable<PACKET_TYPE>
}
