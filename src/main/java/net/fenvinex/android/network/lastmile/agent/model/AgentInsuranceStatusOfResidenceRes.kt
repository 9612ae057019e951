/*
 * Moshi parses the residence-status response into Raw. Adapter.fromJson turns an error body into a
 * ServerException or returns the non-null statusOfResidenceList.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.StatusOfResidenceDto

data class AgentInsuranceStatusOfResidenceRes(
    val statusOfResidenceList: List<StatusOfResidenceDto>
) {
    data class Raw(
        @Json(name = "success") val success: Boolean?,
        @Json(name = "error") val error: ErrorDto?,
        @Json(name = "statusOfResidenceList") val statusOfResidenceList: List<StatusOfResidenceDto>?
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): AgentInsuranceStatusOfResidenceRes {
            // A success that is not true does not throw by itself; error must also be non-null, or
            // else the list check decides.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            // A null list throws IllegalArgumentException from requireNotNull instead of a
            // ServerException.
            return AgentInsuranceStatusOfResidenceRes(requireNotNull(raw.statusOfResidenceList))
        }
    }
}
