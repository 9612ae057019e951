package com.melvarel.agentapp.v3.common.model

enum class OrderSubmittedAlarmFilter(val code: String) {
    ALL("ALL"), //모두 알람
    MANAGED("MANAGED"), //관할 오더 알람
    SHARED("SHARED"), //공유 오더 알람
    MANAGED_ALL_SHARED_SELECTIVE("MANAGED_ALL_SHARED_SELECTIVE") //관할오더 알람, 공유 오더는 선택적 알람
    ;

    companion object {
        fun findByCode(code: String): OrderSubmittedAlarmFilter {
            // Unknown codes fall back to ALL instead of failing; matching is exact and
            // case-sensitive.
            return values().find { it.code == code } ?: ALL
        }
    }
}
