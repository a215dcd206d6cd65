/*
 * Checks that the Bluetooth-enabling spell switches a disabled adapter on and emits
 * BLUETOOTH_ENABLED. It also checks that, given androidVersion 17, the spell fails with a fixed
 * message.
 */
package com.estimote.mustard

import android.bluetooth.BluetoothManager
import android.content.Context
import com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells.AndroidThingsBluetoothEnabledFulfillRequirementSpell
import com.estimote.mustard.rx_goodness.rx_requirements_wizard.spells.SpellResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EnableBluetoothTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Test
    fun castingTheSpellTurnsBluetoothOn() {
        // Starting from a disabled adapter makes the switch to enabled observable.
        adapter.disable()
        assertFalse(adapter.isEnabled)
        // test() subscribes; awaitDone waits up to 5 s for the spell to finish, and only then is
        // the single value checked.
        AndroidThingsBluetoothEnabledFulfillRequirementSpell().cast(context).test()
                .awaitDone(5, TimeUnit.SECONDS)
                .assertValue(SpellResult.BLUETOOTH_ENABLED)
        assertTrue(adapter.isEnabled)
    }

    @Test
    fun failsWithoutBluetoothLe() {
        // There is no await here, so the error with exactly this message must already be there
        // when the check runs.
        AndroidThingsBluetoothEnabledFulfillRequirementSpell(androidVersion = 17).cast(context).test()
                .assertErrorMessage("Bluetooth LE is not available on the device.")
    }
}
