/*
 * Holds one scanned beacon reading.
 */
package com.estimote.indoorsdk_module.algorithm.model

internal class ScannedBeacon(
        val id: String,
        val rssi: Int,
        private val channel: Int = -1,
        val timestamp: Long = 0
) {
    /**
     * Equality and hashing use only the id, so readings of one beacon with different rssi or
     * timestamp count as duplicates in sets and map keys.
     */
    override fun equals(other: Any?): Boolean =
            other != null && other is ScannedBeacon && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String {
        return "ScannedBeacon(id=$id, rssi=$rssi, channel=$channel, timestamp=$timestamp)"
    }
}
