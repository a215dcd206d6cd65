package com.estimote.proximity_sdk.exception

/**
 * Raised when neither the cloud nor the local storage holds a beacon for the observed zones.
 */
class NoBeaconsForGivenZonesException(message: String) : EstimoteProximityException(message)
