/*
 * Moshi decodes the name-certified account-change reply into Raw; Adapter.fromJson, found by Moshi
 * through @FromJson, returns the updated agent or throws ServerException.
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
data class UpdateMcashBankAccountWithNameCertRes(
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
        fun fromJson(raw: Raw): UpdateMcashBankAccountWithNameCertRes {
            // success=true skips this check even if error is set; otherwise any error throws
            // before the agent is read.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)

            // With agent absent and no error, ServerException gets a null error.
            return UpdateMcashBankAccountWithNameCertRes(
                raw.agent ?: throw ServerException(raw.error)
            )
        }
    }
}
