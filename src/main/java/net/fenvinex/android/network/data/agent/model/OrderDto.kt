package net.fenvinex.android.network.data.agent.model

import g.i.a.Key
import java.util.Date

/**
 * Only the three charge amounts are non-null Long, so they always hold a value. Every other field,
 * id and status included, may be null.
 */
data class OrderDto(
    @Key(name = "id")
    val id: String?,

    @Key(name = "externalId")
    val externalId: String?,

    @Key(name = "monitoringPartnerId")
    val monitoringPartnerId: String?,

    @Key(name = "status")
    val status: OrderStatusDto?,

    @Key(name = "pickUp")
    val pickUp: PickUpTaskDto?,

    @Key(name = "delivery")
    val delivery: DeliveryTaskDto?,

    @Key(name = "billingAmountPayMethod")
    val billingAmountPayMethod: BillingAmountPayMethodDto?,

    @Key(name = "billingAmountPayTime")
    val billingAmountPayTime: BillingAmountPayTimeDto?,

    @Key(name = "agentFee")
    val agentFee: Long,

    @Key(name = "extraCharge")
    val extraCharge: Long,

    @Key(name = "clientCharge")
    val clientCharge: Long,

    @Key(name = "createdAt")
    val createdAt: Date?,

    @Key(name = "submittedAt")
    val submittedAt: Date?,

    @Key(name = "assignedAt")
    val assignedAt: Date?
)
