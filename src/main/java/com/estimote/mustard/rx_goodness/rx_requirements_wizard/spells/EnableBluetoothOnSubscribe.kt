/*
 * Turns Bluetooth on as a Single source and reports the outcome through a SpellResult emitter. The
 * spell's androidVersion and timeout settings decide whether it tries at all and how long it
 * waits. It subscribes to the spell's wait-for-enabled stream before calling enable(), and it
 * fails with an IllegalStateException when the platform level or the adapter is missing.
 */
package com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class EnableBluetoothOnSubscribe(private val spell: AndroidThingsBluetoothEnabledFulfillRequirementSpell, private val context: Context) : SingleOnSubscribe<SpellResult?> {

    override fun subscribe(emitter: SingleEmitter<SpellResult?>) {
        // JELLY_BEAN_MR2 is API 18, the level that added BluetoothManager, so lower levels go
        // straight to onError.
        if (spell.androidVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            @Suppress("DEPRECATION")
            val bluetoothManager: BluetoothManager = context
                    .getSystemService(Context.BLUETOOTH_SERVICE)
                    as BluetoothManager

            @Suppress("DEPRECATION")
            val bluetoothAdapter = bluetoothManager.adapter

            // A null adapter means Bluetooth cannot be used here, so enable() is never called.
            if (bluetoothAdapter != null) {
                // The waiter is subscribed first so that a state change caused by enable() right
                // below is not missed. The returned Disposable is not kept.
                spell
                        .waitForBluetoothToEnable(
                                context,
                                spell.enableBluetoothTimeout,
                                spell.enableBluetoothTimeoutUnit)
                        .subscribe(
                                EnableBluetoothAction(this, emitter),
                                EnableBluetoothErrorConsumer(emitter))

                bluetoothAdapter.enable()
            } else {
                emitter.onError(IllegalStateException("Unable to get Bluetooth adapter. It seems that the Bluetooth is turned OFF on this device, or bluetooth service is not running."))
            }
        } else {
            emitter.onError(IllegalStateException("Bluetooth LE is not available on the device."))
        }
    }
}
