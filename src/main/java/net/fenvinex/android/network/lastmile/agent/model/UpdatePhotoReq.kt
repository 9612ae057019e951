package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.PhotoTypeDto

/**
 * 배송 기사 사진 변경 요청을 전송하기 위한 데이터 클래스
 *
 * @property photoUrl 사진의 URL
 * @property photoType 사진의 종류
 */
data class UpdatePhotoReq(
    @Json(name = "photoUrl") val photoUrl: String?,
    @Json(name = "photoType") val photoType: PhotoTypeDto?
)
