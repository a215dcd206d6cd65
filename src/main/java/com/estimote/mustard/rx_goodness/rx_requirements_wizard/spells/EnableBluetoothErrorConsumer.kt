package com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * Ends the spell with the error of the wait for Bluetooth (e.g. its timeout).
 */
internal class EnableBluetoothErrorConsumer(private val emitter: SingleEmitter<SpellResult?>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
