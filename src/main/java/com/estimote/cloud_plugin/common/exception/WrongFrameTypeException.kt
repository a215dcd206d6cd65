package com.estimote.cloud_plugin.common.exception

/**
 * The cloud decrypted the packet, but it is not a location frame.
 */
class WrongFrameTypeException : Exception("Resolved packet is not an Estimote Location frame")
