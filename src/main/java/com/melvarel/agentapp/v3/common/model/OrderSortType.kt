/*
 * Lists the order sort choices, each paired with a Korean name in sortName.
 */
package com.melvarel.agentapp.v3.common.model

enum class OrderSortType(val sortName: String) {
    MANAGED_FIRST("관할오더우선"),
    SHARED_FIRST("공유오더우선"),
    REMAINING_TIME_FIRST("남은시간우선"),
    DESTINATION_NAME_FIRST("도착지이름우선"),
    DEPARTURE_NAME_FIRST("상점이름우선")
}
