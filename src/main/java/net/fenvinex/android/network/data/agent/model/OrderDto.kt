/*
 * Carries one order as mapped from JSON by Moshi: its identifiers, a status from OrderStatusDto,
 * nested pick-up and delivery tasks, billing method and timing, charge amounts and lifecycle
 * timestamps.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Every field is nullable except agentFee, extraCharge and clientCharge, which are plain Long
 * values with no default, so they must always be supplied.
 */
data class OrderDto(
    @Json(name = "id")
    val id: String?,

    @Json(name = "externalId")
    val externalId: String?,

    @Json(name = "monitoringPartnerId")
    val monitoringPartnerId: String?,

    @Json(name = "status")
    val status: OrderStatusDto?,

    @Json(name = "pickUp")
    val pickUp: PickUpTaskDto?,

    @Json(name = "delivery")
    val delivery: DeliveryTaskDto?,

    @Json(name = "billingAmountPayMethod")
    val billingAmountPayMethod: BillingAmountPayMethodDto?,

    @Json(name = "billingAmountPayTime")
    val billingAmountPayTime: BillingAmountPayTimeDto?,

    @Json(name = "agentFee")
    val agentFee: Long,

    @Json(name = "extraCharge")
    val extraCharge: Long,

    @Json(name = "clientCharge")
    val clientCharge: Long,

    @Json(name = "createdAt")
    val createdAt: Date?,

    @Json(name = "submittedAt")
    val submittedAt: Date?,

    @Json(name = "assignedAt")
    val assignedAt: Date?
)
