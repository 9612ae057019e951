/*
 * Moshi-mapped response whose single field is the image URL.
 */
package com.melvarel.agentapp.v3.common.service.infra.image.model

import com.squareup.moshi.Json

data class UploadRes(
    @param:Json(name = "imageUrl") val imageUrl: String
)
