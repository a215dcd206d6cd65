/*
 * Frame kinds that a decrypted packet reports under its frame_type key.
 */
package com.estimote.cloud_plugin.secure.model

enum class FrameType {
    LOCATION,
    CONNECTIVITY,
    UNKNOWN
}
