/*
 * Turns scanned encrypted packets into resolved location packets. Scans are grouped by the hex of
 * their payload, and only one packet per group is sent to the secure cloud; the cloud's answer is
 * then joined onto later scans with that payload. A group ends at a fixed deadline, or sooner if
 * no packet with its payload arrives within the idle timeout. Cloud failures and unresolved
 * packets produce no output rather than an error.
 */
package com.estimote.cloud_plugin.secure.resolvers

import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.internal_plugins_api.secure.SecurePacketResolver

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * The fixed timeout caps how long one payload group lives. The other timeout is the longest
 * allowed gap between packets with the same payload.
 */
class EstimoteLocationSecurePacketResolver(
    private val secureCloud: SecureCloud<ResolvedEstimoteLocation>,
    private val payloadFixedTimeoutValue: Long,
    private val payloadFixedTimeoutUnit: TimeUnit,
    private val payloadTimeoutValue: Long,
    private val payloadTimeoutUnit: TimeUnit
) : SecurePacketResolver<EstimoteLocation> {

    override fun resolveEstimoteLocation(encryptedPacketObservable: Observable<EstimoteSecure>)
        : Observable<EstimoteLocation> {
        return encryptedPacketObservable
            .groupBy {
                // group scanned packets by their payload
                it.payload.toHexString()
            }
            .map { group ->
                // only the first packet of each payload group is resolved in the cloud;
                // the result is then joined with every scanned packet carrying the same payload

                val encryptedPacketsScan = group
                    .completeAfterFixedTime()
                    .completeWhenThereIsNoMorePacketsWithThisPayloadAround()
                    .share()
                // Turning a cloud error into an empty marker keeps the inner stream from erroring,
                // since an error would also end the outer flatMap and every other payload group.
                val resolvePacketInCloud = tryResolvingInCloud(encryptedPacketsScan.firstOrError())
                    .onErrorReturn({ MaybeResolvedEstimoteLocation(null) })
                    .toObservable()
                // withLatestFrom subscribes to the cloud side first, so the first shared packet
                // reaches only the lookup. Scans that arrive before the cloud answers are dropped,
                // because no latest value exists yet.
                encryptedPacketsScan
                    .withLatestFrom(
                        resolvePacketInCloud,
                        joinResolvedPacketWithScannedFrame()
                    )
                    .filterOnlyResolvedPackets()
            }
            .flatMap { it }
    }

    private fun joinResolvedPacketWithScannedFrame(): BiFunction<EstimoteSecure, MaybeResolvedEstimoteLocation, MaybeEstimoteLocation> {
        // Takes the MAC, RSSI and timestamp from the live scan and the identity fields from the
        // cloud result. A null result gives a null location, which filterOnlyResolvedPackets
        // removes.
        return BiFunction { scannedEncryptedPacket, resolvedPacket ->
            if (resolvedPacket.estimoteLocation is ResolvedEstimoteLocation) {
                val estimoteLocation = EstimoteLocationPacket(
                    macAddress = scannedEncryptedPacket.macAddress,
                    rssi = scannedEncryptedPacket.rssi,
                    timestamp = scannedEncryptedPacket.timestamp,
                    // apply data of resolvedPacket
                    deviceId = resolvedPacket.estimoteLocation.deviceId,
                    channel = resolvedPacket.estimoteLocation.channel,
                    protocolVersion = resolvedPacket.estimoteLocation.protocolVersion,
                    measuredPower = resolvedPacket.estimoteLocation.measuredPower
                )

                MaybeEstimoteLocation(estimoteLocation)
            }
            else
                MaybeEstimoteLocation(null)
        }
    }

    private fun tryResolvingInCloud(first: Single<EstimoteSecure>): Single<MaybeResolvedEstimoteLocation> {
        // Only this one packet per group triggers a cloud request. Later scans reuse its result
        // through the join.
        return first.flatMap { packetEncrypted ->
            secureCloud.resolvePacket(packetEncrypted)
                .map { MaybeResolvedEstimoteLocation(it) }
        }
    }

    /**
     * Ends the group after the fixed time even while packets keep arriving. A later packet with
     * the same payload then opens a new group and a new cloud lookup.
     */
    private fun Observable<EstimoteSecure>.completeAfterFixedTime(): Observable<EstimoteSecure> {
        return takeUntil(
            Observable.timer(
                payloadFixedTimeoutValue,
                payloadFixedTimeoutUnit
            )
        )
    }

    /**
     * The empty fallback makes an idle gap complete the group instead of erroring. With a 2 s
     * timeout and packets at 0 s, 1 s and 4 s, the group completes at 3 s.
     */
    private fun Observable<EstimoteSecure>.completeWhenThereIsNoMorePacketsWithThisPayloadAround(): Observable<EstimoteSecure> {
        return timeout(
            payloadTimeoutValue,
            payloadTimeoutUnit,
            Observable.empty()
        )
    }

    private fun Observable<MaybeEstimoteLocation>.filterOnlyResolvedPackets(): Observable<EstimoteLocation> {
        // The filter guarantees a non-null value before the !! unwrap.
        return filter { it.estimoteLocation != null }
            .map { it.estimoteLocation!! }
    }

    /**
     * These wrappers exist because RxJava 2 streams cannot emit null, so "not resolved" is carried
     * as a wrapped null.
     */
    private data class MaybeEstimoteLocation(val estimoteLocation: EstimoteLocation?)
    private data class MaybeResolvedEstimoteLocation(val estimoteLocation: ResolvedEstimoteLocation?)
    private data class EstimoteLocationPacket(
        override val macAddress: MacAddress,
        override val rssi: Int,
        override val timestamp: Long,
        override val deviceId: String,
        override val channel: Int,
        override val protocolVersion: Int,
        override val measuredPower: Int
    ) : EstimoteLocation
}
