/*
 * Moshi-mapped request body carrying image data as one string.
 */
package com.melvarel.agentapp.v3.common.service.infra.image.model

import com.squareup.moshi.Json

data class UploadReq(@param:Json(name = "imageData") val imageData: String)
