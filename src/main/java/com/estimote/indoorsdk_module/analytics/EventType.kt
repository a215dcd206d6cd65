/*
 * Kinds of analytics event, each mapped to the text that is stored and sent as the event name.
 */
package com.estimote.indoorsdk_module.analytics

enum class EventType(val text: String) {

    START_MONITORING_FOR_LOCATION("startMonitoring"),

    STOP_MONITORING_FOR_LOCATION("stopMonitoring"),

    START_POSITIONING("startPositioning"),

    STOP_POSITIONING("stopPositioning");

    /**
     * Printing a value gives its text, e.g. START_POSITIONING prints "startPositioning".
     */
    override fun toString(): String {
        return text
    }
}
