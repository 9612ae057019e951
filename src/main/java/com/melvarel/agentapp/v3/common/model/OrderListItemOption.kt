package com.melvarel.agentapp.v3.common.model

/**
 * Visibility flags for order list item fields; each defaults to true, so OrderListItemOption()
 * shows every field.
 */
data class OrderListItemOption(
    val distanceFromMyLocationExpose: Boolean = true, //현재위치 기준 거리
    val destCustomerAddressExpose: Boolean = true, //고객 수령 주소
    val destOldAddressExpose: Boolean = true, //목적지 주소(구)
    val destNewAddressExpose: Boolean = true, //목적지 주소(신)
    val paymentMethodExpose: Boolean = true, //결제방법
    val paymentAmountExpose: Boolean = true, // 결제 금액
    val agentFeeExpose: Boolean = true, //기사수수료
    val originToDestDistanceExpose: Boolean = true, //출발지 기준 도착지 거리
    val agentPurchaseExpose: Boolean = true, //기사구매영역
    val noteExpose: Boolean = true, //특이사항
)
