package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

/**
 * 배송 상품 수락 가능 검증에 대한 응답을 전송하기 위한 데이터 클래스
 *
 * @property allowToPickUp 주문에 대해 수락 가능한 기사인지 판별하는 데이터
 */
data class ValidateAllowToPickUpRes(
    val allowToPickUp: Boolean
) {
    /**
     * The wire key is "allowToPickup" with a lower-case u, unlike the property name.
     */
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "allowToPickup") val allowToPickUp: Boolean?
    )

    @Suppress("unused")
    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): ValidateAllowToPickUpRes {
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)

            // Only null fails here; false is a valid answer and is returned rather than thrown.
            return ValidateAllowToPickUpRes(
                raw.allowToPickUp ?: throw ServerException(raw.error)
            )
        }
    }
}
