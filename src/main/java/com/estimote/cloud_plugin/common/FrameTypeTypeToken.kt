/*
 * Captures the FrameType type for registering its Gson deserializer.
 */
package com.estimote.cloud_plugin.common

import com.estimote.cloud_plugin.secure.model.FrameType
import com.google.gson.reflect.TypeToken

class FrameTypeTypeToken: TypeToken<FrameType>()
