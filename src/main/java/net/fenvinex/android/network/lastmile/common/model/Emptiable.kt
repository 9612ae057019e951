package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

/**
 * Emptiable 클래스는 optional 형태의 데이터를 래핑하기 위한 도메인입니다.
 */
data class Emptiable<T>(
    @Json(name = "value") val value: T
)
