package com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells

import io.reactivex.SingleEmitter
import io.reactivex.functions.Action

/**
 * Ends the spell of the given subscription with success once Bluetooth is on.
 */
internal class EnableBluetoothAction(
        private val source: EnableBluetoothOnSubscribe,
        private val emitter: SingleEmitter<SpellResult?>
) : Action {
    override fun run() {
        emitter.onSuccess(SpellResult.BLUETOOTH_ENABLED)
    }
}
