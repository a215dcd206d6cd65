/*
 * Holds the list of attachment models returned by an attachments query.
 */
package com.estimote.cloud_plugin.proximity.model

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel

data class ProximityAttachmentResponse(val attachmentModels: List<ProximityAttachmentModel>)
