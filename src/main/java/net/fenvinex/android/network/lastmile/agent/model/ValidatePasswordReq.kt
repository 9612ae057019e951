package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

/**
 * 사용자의 비밀번호를 검증하기 위한 전송용 데이터 클래스
 *
 * @property password 검증할 기사 개인의 비밀번호
 */
data class ValidatePasswordReq(
    @Json(name = "password") val password: String?
)
