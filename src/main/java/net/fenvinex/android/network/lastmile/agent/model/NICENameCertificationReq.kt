/*
 * Request body sending a name and identification number; either may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class NICENameCertificationReq(
    @Json(name = "name") val name: String?,
    @Json(name = "identificationNumber") val identificationNumber: String?
)
