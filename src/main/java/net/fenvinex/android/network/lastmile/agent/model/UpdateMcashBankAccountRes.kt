/*
 * Moshi decodes the reply into Raw, and Adapter.fromJson yields the updated agent or throws
 * ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

/**
 * mcash 정산 은행 계좌 정보 변경 응답을 전송하기 위한 데이터 클래스
 *
 * @property agent 새로운 배송 기사 정보
 */
data class UpdateMcashBankAccountRes(
    val agent: AgentDto?
) {
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "agent") val agent: AgentDto? = null
    )

    @Suppress("unused")
    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): UpdateMcashBankAccountRes {
            // Unless success is true, a present error throws; success=false with no error falls
            // through to the agent check.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)

            // A missing agent also throws, carrying raw.error, which can be null here.
            return UpdateMcashBankAccountRes(
                raw.agent ?: throw ServerException(raw.error)
            )
        }
    }
}
