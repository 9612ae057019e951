package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem

/**
 * [InprogressOrderListFragment]의 리스트에 표시할 데이터입니다.
 *
 * @property totalOrders 전체 주문 목록
 * @property assignedOrders 배정 상태인 주문 목록
 * @property pickedUpOrders 픽업 완료 상태인 주문 목록
 */
data class ListData(
    val totalOrders: List<OrderListItem>,
    val assignedOrders: List<OrderListItem>,
    val pickedUpOrders: List<OrderListItem>
)
