/*
 * Moshi reads the agent insurance response into the all-nullable Raw. Adapter.fromJson then either
 * throws the server's ErrorDto as a ServerException or returns an AgentInsuranceInfoRes with every
 * field checked to be non-null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class AgentInsuranceInfoRes(
    val agentId: Long,
    val insurancePersonalData: InsurancePersonalResDto,
    val deliveryMean: String,
    val createdAt: String,
    val lastModifiedAt: String,
    val lastModifiedBy: String
) {
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "agentId") val agentId: Long?,
        @Json(name = "insurancePersonalData") val insurancePersonalData: InsurancePersonalResDto?,
        @Json(name = "deliveryMean") val deliveryMean: String?,
        @Json(name = "createdAt") val createdAt: String?,
        @Json(name = "lastModifiedAt") val lastModifiedAt: String?,
        @Json(name = "lastModifiedBy") val lastModifiedBy: String?
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw) : AgentInsuranceInfoRes {
            //json 파싱하면서 에러발생시 Raw내의 Error를 읽고 에러 핸들링에 활용
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            // requireNotNull throws IllegalArgumentException, so a missing field such as createdAt
            // fails as a parse error rather than as a ServerException.
            return AgentInsuranceInfoRes(
                requireNotNull(raw.agentId),
                requireNotNull(raw.insurancePersonalData),
                requireNotNull(raw.deliveryMean),
                requireNotNull(raw.createdAt),
                requireNotNull(raw.lastModifiedAt),
                requireNotNull(raw.lastModifiedBy)
            )
        }
    }
}
