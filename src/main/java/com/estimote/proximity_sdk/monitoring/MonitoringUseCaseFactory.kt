/*
 * Turns one identifier, a threshold formula and three callbacks into a use case that watches that
 * identifier's packets.
 */
package com.estimote.proximity_sdk.monitoring

interface MonitoringUseCaseFactory<ID, PACKET_TYPE> {
    fun create(identifier: ID,
               thresholdFormula: MonitoringThresholdFormula,
               onEnterAction: (ID) -> Unit,
               onExitAction: (ID) -> Unit,
               onErrorAction: (Throwable) -> Unit): MonitoringUseCase<PACKET_TYPE>
}
