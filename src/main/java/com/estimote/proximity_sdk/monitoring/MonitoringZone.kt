package com.estimote.proximity_sdk.monitoring

/**
 * Devices watched together: each identifier enters when its packets reach the formula's threshold
 * and exits when they fall below it or stop coming.
 */
interface MonitoringZone<T> {
    val identifiers: List<T>
    val thresholdFormula: MonitoringThresholdFormula
    val onEnterAction: (T) -> Unit
    val onExitAction: (T) -> Unit
    val onErrorAction: (Throwable) -> Unit
}
