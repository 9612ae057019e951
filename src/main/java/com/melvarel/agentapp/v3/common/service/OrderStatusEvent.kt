/*
 * Order analytics events that record a navigation or phone click together with the order's current
 * status. The base class builds params with orderId first and then copies any extras over it, so
 * an extras entry keyed orderId would replace the real id. Both subclasses turn the status into
 * the same value strings.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

sealed class OrderStatusEvent(
    orderId: Long,
    action: String,
    label: String? = null,
    value: String? = null,
    extras: Bundle? = null
) : Analytics.Event(
    category = "오더출발지",
    event = action,
    label = label,
    value = value,
    params = bundleOf("orderId" to orderId).apply { extras?.let { putAll(it) } },
) {
    // Navigation click; any status not listed here, including constants added to OrderStatusDto
    // later, is sent as Unknown rather than failing.
    @Parcelize
    class OrderStatusEventOne(
        private val orderId: Long,
        private val status: OrderStatusDto,
        ) : OrderStatusEvent(
        orderId = orderId,
        action = "내비",
        label = "클릭",
        value = when (status) {
            OrderStatusDto.AWAITING -> "대기"
            OrderStatusDto.SUBMITTED -> "접수"
            OrderStatusDto.ASSIGNED -> "배정"
            OrderStatusDto.PICKED_UP -> "픽업"
            OrderStatusDto.DELIVERED -> "완료"
            OrderStatusDto.CANCELED -> "취소"
            OrderStatusDto.RETURN -> "반납"
            OrderStatusDto.RETURNED -> "반납완료"
            else -> "Unknown"
        },
    )

    // Phone click; its status table copies OrderStatusEventOne's, so the two must be edited
    // together to keep values matching.
    @Parcelize
    class OrderStatusEventTwo(
        private val orderId: Long,
        private val status: OrderStatusDto,
    ) : OrderStatusEvent(
        orderId = orderId,
        action = "전화",
        label = "클릭",
        value = when (status) {
            OrderStatusDto.AWAITING -> "대기"
            OrderStatusDto.SUBMITTED -> "접수"
            OrderStatusDto.ASSIGNED -> "배정"
            OrderStatusDto.PICKED_UP -> "픽업"
            OrderStatusDto.DELIVERED -> "완료"
            OrderStatusDto.CANCELED -> "취소"
            OrderStatusDto.RETURN -> "반납"
            OrderStatusDto.RETURNED -> "반납완료"
            else -> "Unknown"
        },
    )
}
