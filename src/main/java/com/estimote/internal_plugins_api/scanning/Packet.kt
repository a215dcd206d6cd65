package com.estimote.internal_plugins_api.scanning

data class MacAddress(val address: String)

/**
 * A Bluetooth advertisement seen by a scan.
 */
interface Packet {
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}

/** iBeacon packet. */
interface Beacon : Packet

/** Estimote Location packet: the device identifier in plain form. */
interface EstimoteLocation : Packet {
    val deviceId: String
    val channel: Int
    val protocolVersion: Int
    val measuredPower: Int
}

/** Encrypted Estimote packet; only the cloud can tell which device sent it. */
interface EstimoteSecure : Packet {
    val payload: ByteArray
}

/** Estimote telemetry packet with the device's sensor readings. */
interface EstimoteTelemetryFull : Packet {
    val deviceId: String
    val temperature: Double
    val batteryVoltage: Double
}
