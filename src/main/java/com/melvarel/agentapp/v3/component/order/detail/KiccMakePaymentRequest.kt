/*
 * Immutable data class grouping an order's id, optional number and phone, billing amount, and five
 * required company strings, with value equality.
 */
package com.melvarel.agentapp.v3.component.order.detail

public data class KiccMakePaymentRequest(
    public val orderId: Long,
    public val orderNumber: String?,
    public val billingAmount: Double,
    public val destPhoneNumber: String?,
    public val companyAgentCd: String,
    public val companyAreaNumber: String,
    public val businessRegistrationNumber: String,
    public val companyPhoneNumber: String,
    public val companyTid: String
)
