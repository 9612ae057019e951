package net.fenvinex.android.network.lastmile.common.model

import g.i.a.g_2

/**
 * Emptiable 클래스는 optional 형태의 데이터를 래핑하기 위한 도메인입니다.
 */
data class Emptiable<T>(
    @g_2(name = "value") val value: T
)
