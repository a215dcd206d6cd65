/*
 * Captures the ProximityAttachmentResponse type for registering its Gson deserializer.
 */
package com.estimote.cloud_plugin.common

import com.estimote.cloud_plugin.proximity.model.ProximityAttachmentResponse
import com.google.gson.reflect.TypeToken

class ProximityAttachmentResponseTypeToken: TypeToken<ProximityAttachmentResponse>()
