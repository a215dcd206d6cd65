package com.estimote.indoorsdk_module.algorithm.motion

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.Observable

class ObservableSensors(private val sensorManager: SensorManager) {

    fun isSensorAvailable(sensorType: Int): Boolean = sensorManager.getDefaultSensor(sensorType) != null

    /**
     * Watch sensor specified by type and report each new value.
     * @param sensorType Sensor type which values will be reported.
     * @param sampleRate Specify desired sampling rate of sensor. Use constants defined in [SensorManager]
     */
    fun observeSensor(sensorType: Int, sampleRate: Int): Observable<EstimoteSensorEvent> {
        // Fails at call time, not on subscription, when the device has no sensor of this type.
        if (!isSensorAvailable(sensorType)) {
            throw IllegalArgumentException("Sensor with id $sensorType is not available on this device")
        }

        // Non-null here because availability was checked just above.
        val sensor = sensorManager.getDefaultSensor(sensorType)
        return Observable.create { subscriber ->
            val listener = object : SensorEventListener {

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                    // Accuracy changes are emitted too, without values and with containsSensorData
                    // false.
                    subscriber.onNext(EstimoteSensorEvent(sensor = sensor, accuracy = accuracy))
                }

                override fun onSensorChanged(event: SensorEvent) {
                    subscriber.onNext(EstimoteSensorEvent(event = event))
                }
            }

            // Registration happens per subscriber, so each subscription gets its own listener.
            sensorManager.registerListener(listener, sensor, sampleRate)
            // Disposing the subscription unregisters this listener, stopping sensor delivery.
            subscriber.setCancellable { sensorManager.unregisterListener(listener) }
        }
    }

}
