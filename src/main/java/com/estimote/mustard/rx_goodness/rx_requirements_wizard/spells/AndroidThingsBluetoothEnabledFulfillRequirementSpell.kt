package com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

/**
 * Fulfils the "Bluetooth is on" requirement without asking the user, as Android Things allows:
 * it turns the adapter on and waits until the adapter reports it enabled.
 */
class AndroidThingsBluetoothEnabledFulfillRequirementSpell(
        val androidVersion: Int = Build.VERSION.SDK_INT,
        val enableBluetoothTimeout: Long = 10,
        val enableBluetoothTimeoutUnit: TimeUnit = TimeUnit.SECONDS
) {

    fun cast(context: Context): Single<SpellResult?> = Single.create(EnableBluetoothOnSubscribe(this, context))

    /**
     * Completes once the adapter is enabled, polled every 100 ms; fails with a TimeoutException
     * after the timeout.
     */
    fun waitForBluetoothToEnable(context: Context, timeout: Long, timeoutUnit: TimeUnit): Completable =
            Observable.interval(100, TimeUnit.MILLISECONDS)
                    .filter { (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.isEnabled }
                    .firstOrError()
                    .ignoreElement()
                    .timeout(timeout, timeoutUnit)
}
