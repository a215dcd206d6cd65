/*
 * Open base exception for proximity SDK errors, carrying only a message.
 */
package com.estimote.proximity_sdk.exception

open class EstimoteProximityException(message: String) : Exception(message)
