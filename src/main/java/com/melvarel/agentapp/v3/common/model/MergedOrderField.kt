/*
 * Maps the order fields that can change onto a fixed set of labelled entries. from resolves a wire
 * field first by exact name, then by the longest name prefix, then falls back to ETC. toString
 * returns the stored label whatever context is passed.
 */
package com.melvarel.agentapp.v3.common.model

import android.content.Context
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto

/**
 * The order fields an agent is told about when an order changes. Several wire fields of one kind
 * (an address and its parts, say) fold into one entry here.
 */
enum class MergedOrderField(private val label: String) {
    ORIGIN_ADDRESS("출발지 주소"),
    ORIGIN_CONTACT_PHONE("출발지 연락처"),
    ORIGIN_COMPANY_NAME("출발지 상호"),
    DEST_ADDRESS("도착지 주소"),
    DEST_CONTACT_PHONE("도착지 연락처"),
    AGENT_FEE("배달료"),
    EXTRA_CHARGE("할증"),
    DIST_ORIGIN_TO_DEST("배달 거리"),
    BILLING_AMOUNT("결제 금액"),
    BILLING_AMOUNT_PAY_METHOD("결제 수단"),
    PICKUP_AVAILABLE_AT("픽업 가능 시간"),
    REQUESTED_PICKUP_AT("픽업 요청 시간"),
    NOTES("요청사항"),
    ETC("주문 정보");

    /** The label shown in the update notices and the order's change list. */
    fun toString(context: Context): String = label

    companion object {
        /**
         * The entry of the same name, else the longest entry whose name starts the field's name
         * (DEST_ADDRESS for DEST_ADDRESS_DETAIL), else ETC.
         */
        fun from(field: ModifiableOrderFieldDto): MergedOrderField {
            val name = field.name
            // Prefixes count only when followed by an underscore, and ETC is never one. For
            // BILLING_AMOUNT_PAY_METHOD_X both BILLING_AMOUNT and BILLING_AMOUNT_PAY_METHOD match,
            // and the longer name wins.
            return values().firstOrNull { it.name == name }
                ?: values().filter { it != ETC && name.startsWith(it.name + "_") }.maxByOrNull { it.name.length }
                ?: ETC
        }
    }
}
