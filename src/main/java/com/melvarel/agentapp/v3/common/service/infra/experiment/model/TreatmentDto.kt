/*
 * Moshi-mapped pair of a treatment value string and its integer ratio.
 */
package com.melvarel.agentapp.v3.common.service.infra.experiment.model

import com.squareup.moshi.Json

data class TreatmentDto(
    @param:Json(name = "value") val value: String,
    @param:Json(name = "ratio") val ratio: Int
)
