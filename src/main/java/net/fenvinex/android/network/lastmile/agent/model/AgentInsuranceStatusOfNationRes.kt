/*
 * Maps the nationality-list response to AgentInsuranceStatusOfNationRes. Moshi fills Raw, and
 * Adapter.fromJson throws a ServerException for a reported error or returns the list.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.NationalityDto

data class AgentInsuranceStatusOfNationRes(val nationalityList: List<NationalityDto>) {
    /**
     * nationalityList is nullable here, so a body carrying an error reaches fromJson
     * even without it.
     */
    data class Raw(
        @Json(name = "success") val success: Boolean?,
        @Json(name = "error") val error: ErrorDto?,
        @Json(name = "nationalityList") val nationalityList: List<NationalityDto>?
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): AgentInsuranceStatusOfNationRes {
            // For example, success null with an error object throws, while success null with no
            // error goes on to the list check.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)

            // An empty list passes; only a missing or null list fails, with
            // IllegalArgumentException.
            return AgentInsuranceStatusOfNationRes(requireNotNull(raw.nationalityList))
        }
    }
}
