package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

/**
 * [InprogressOrderListViewModel]의 상태입니다.
 *
 * @property tab 선택된 탭 요소
 * @property directDeliveryAssigned 배정 직출 필터 선택 여부
 * @property directDeliveryPickedUp 픽업 직출 필터 선택 여부
 * @property async 로딩 중인지의 상태
 * @property listData [InprogressOrderListFragment]의 리스트에 표시할 데이터
 * @property resumed 화면이 재개된 상태인지 여부
 */
data class State(
    val tab: InprogressOrderListTab = InprogressOrderListTab.ALL,
    val directDeliveryAssigned: Boolean = false,
    val directDeliveryPickedUp: Boolean = false,
    override val async: Async<Unit> = Uninitialized,
    override val listData: ListData? = null,
    override val resumed: Boolean = false
) : com.melvarel.agentapp.v3.component.order.list.content.common.State<ListData>
