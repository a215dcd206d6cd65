/*
 * Holds one zone's identifiers, threshold formula and callbacks. ModeBuilder always builds the
 * zone with EstimoteMonitoringThresholdFormula at distance 1.0. Since 20·log10(1) is 0, the
 * threshold equals the packet's measured power: with a measured power of -65, a packet at -60
 * counts as near and one at -70 does not.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.monitoring.MonitoringZone

class EstimoteMonitoringZone(
        override val identifiers: List<String>,
        override val thresholdFormula: MonitoringThresholdFormula,
        override val onEnterAction: (String) -> Unit,
        override val onExitAction: (String) -> Unit,
        override val onErrorAction: (Throwable) -> Unit
) : MonitoringZone<String> {

    /**
     * Builds a zone of device identifiers that triggers at a mean distance of 1 m.
     */
    class ModeBuilder {
        /**
         * Stays empty until forIdentifiers is called, so a zone built without it watches no
         * identifier.
         */
        private var identifiers: List<String> = emptyList()
        private val desiredMeanTriggerDistance = 1.0
        /**
         * Callbacks that are never set default to no-ops, so build() never fails for lack of one.
         */
        private var onEnterAction: (String) -> Unit = { }
        private val onExitAction: (String) -> Unit = { }
        private var onErrorAction: (Throwable) -> Unit = { }

        /**
         * Each call replaces the previous identifiers instead of adding to them; the vararg array
         * is copied to a list.
         */
        fun forIdentifiers(vararg identifiers: String) = apply { this.identifiers = identifiers.toList() }
        fun withOnEnterAction(action: (String) -> Unit) = apply { onEnterAction = action }
        fun withOnErrorAction(action: (Throwable) -> Unit) = apply { onErrorAction = action }

        fun build() = EstimoteMonitoringZone(identifiers,
                EstimoteMonitoringThresholdFormula(desiredMeanTriggerDistance),
                onEnterAction, onExitAction, onErrorAction)
    }
}
