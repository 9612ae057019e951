package com.melvarel.agentapp.v3.component.order.list.content.inprogress

/**
 * 진행 중 주문 목록 화면에서 표시되는 탭 요소를 표현하는 enum입니다.
 */
enum class InprogressOrderListTab {
    /**
     * '배정' 탭
     */
    ASSIGNED,

    /**
     * '픽업' 탭
     */
    PICKED_UP,

    /**
     * '전체' 탭
     */
    ALL
}
