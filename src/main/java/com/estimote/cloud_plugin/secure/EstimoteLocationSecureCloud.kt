/*
 * Resolves an encrypted EstimoteSecure packet through the REST API. The payload bytes are
 * hex-encoded and sent to decryptSecureFrame, the decrypted frame must be a LOCATION frame, and
 * the result is wrapped as a ResolvedEstimoteLocation. The whole chain is subscribed on the io
 * scheduler, and the result or error is delivered on the Android main thread.
 */
package com.estimote.cloud_plugin.secure

import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.cloud_plugin.common.exception.WrongFrameTypeException
import com.estimote.cloud_plugin.secure.model.DecryptedPacket
import com.estimote.cloud_plugin.secure.model.FrameType
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.scanning.EstimoteSecure

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class EstimoteLocationSecureCloud(
        private val api: SecureCloudRestApi
) : SecureCloud<ResolvedEstimoteLocation> {

    override fun resolvePacket(packet: EstimoteSecure): Single<ResolvedEstimoteLocation> {
        val secureRequest = api.decryptSecureFrame(packet.payload.toHexString())
                .doOnSuccess {
                    // An exception thrown here reaches the subscriber as onError with
                    // WrongFrameTypeException, and the map step below is skipped.
                    if (it.decryptedPacket.frameType != FrameType.LOCATION) {
                        throw WrongFrameTypeException()
                    }
                }
                .map {
                    it.decryptedPacket.toResolvedEstimoteLocation()
                }

        // subscribeOn affects the whole upstream chain, so the request, the frame check and the
        // mapping all run on io, and observeOn then moves only delivery to the main thread.
        return secureRequest.executeInBackground()
                .notifyOnMainThread()
    }

    private fun DecryptedPacket.toResolvedEstimoteLocation(): ResolvedEstimoteLocation {
        // Each property is read from the decrypted packet once, when this object is built.
        return object : ResolvedEstimoteLocation {
            override val deviceId = this@toResolvedEstimoteLocation.deviceId
            override val channel = this@toResolvedEstimoteLocation.channel
            /**
             * The version is scaled by ten and truncated to an integer, so 1.2 becomes 12.
             */
            override val protocolVersion = this@toResolvedEstimoteLocation.protocolVersion.times(10).toInt()
            override val measuredPower = this@toResolvedEstimoteLocation.measuredPower
        }
    }

    private fun <T> Single<T>.executeInBackground(): Single<T> {
        return subscribeOn(Schedulers.io())
    }

    private fun <T> Single<T>.notifyOnMainThread(): Single<T> {
        return observeOn(AndroidSchedulers.mainThread())
    }
}
