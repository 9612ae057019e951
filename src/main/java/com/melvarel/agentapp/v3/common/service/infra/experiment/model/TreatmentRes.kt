/*
 * Moshi-mapped treatment holding only the value string, with no ratio.
 */
package com.melvarel.agentapp.v3.common.service.infra.experiment.model

import com.squareup.moshi.Json

data class TreatmentRes(
    @param:Json(name = "value") val value: String
)
