package com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells

/**
 * The requirement a spell fulfilled.
 */
enum class SpellResult {
    BLUETOOTH_ENABLED
}
