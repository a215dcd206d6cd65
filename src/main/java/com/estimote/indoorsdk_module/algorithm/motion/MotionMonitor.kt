/*
 * Feeds step-detector events into a MotionDetector between start and stop. Accuracy-only events
 * are filtered out before the detector sees them.
 */
package com.estimote.indoorsdk_module.algorithm.motion

import android.hardware.Sensor
import android.hardware.SensorManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

internal class MotionMonitor(observableSensors: ObservableSensors, val motionDetector: MotionDetector) {

    private val sensorType: Int = Sensor.TYPE_STEP_DETECTOR
    private val sampleRate: Int = SensorManager.SENSOR_DELAY_NORMAL
    /**
     * Without the sensor, an empty stream is used, so observeSensor is never called and can't
     * throw. In that case start delivers nothing.
     */
    private var sensorEvents: Observable<EstimoteSensorEvent> = if (observableSensors.isSensorAvailable(sensorType))
        observableSensors.observeSensor(sensorType, sampleRate)
    else
        Observable.empty()
    private var subscription: Disposable? = null

    fun start() {
        subscription = sensorEvents
            .filter { it.containsSensorData }
            .subscribe { motionDetector.processEvent(it) }
    }

    fun stop() {
        sensorEvents.unsubscribeOn(AndroidSchedulers.mainThread())
        // Disposing runs the cancellable set in ObservableSensors, which unregisters the sensor
        // listener.
        subscription?.dispose()
    }
}
