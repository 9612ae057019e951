package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

/**
 * mcash 정산 은행 계좌 정보를 변경하기 위해서 전송하는 데이터 클래스
 *
 * @property bankAccount 새롭게 저장하고자 하는 계좌정보
 * @property password 배송 기사 개인의 인증용 비밀번호
 * @property rectCert 이름 인증 정보 ("recCert" 로 전송)
 * @property certNum 이름 인증 번호
 */
data class UpdateMcashBankAccountWithNameCertReq(
    @Json(name = "bankAccount") val bankAccount: BankAccountDto?,
    @Json(name = "password") val password: String?,
    @Json(name = "recCert") val rectCert: String?,
    @Json(name = "certNum") val certNum: String?
)
