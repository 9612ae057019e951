package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * A delivery order as the lastmile API returns it. data.agent.model.OrderDto is the small
 * data-API model that ModelMapper builds from this one.
 */
data class OrderDto(
    val id: Long,
    val orderNumber: String,
    // Order numbers of the applicant (the shop) for the order and its delivery.
    val applicantOrderNumber: String?,
    val applicantDeliveryNumber: String?,
    // The partner that watches this order; null for an order no partner manages.
    val monitoringPartnerId: Long?,
    val status: OrderStatusDto,
    val origin: LocationDto,
    val dest: LocationDto,
    val notes: String?,
    // Kilometres from origin to destination.
    val distOriginToDest: Double?,
    val isIdenticalAddress: Boolean,
    val isDirectDelivery: Boolean,
    // After delivery the destination contact is no longer shown.
    val isDestInfoExpired: Boolean,
    val isReturnRequested: Boolean,
    val assignedAgent: AssignedAgentDto?,
    val isEnforcedAssignmentBySystem: Boolean,
    val enforcedAssignmentStatus: EnforcedAssignmentStatusDto?,
    val agentFee: MoneyDto,
    val extraCharge: MoneyDto,
    val extraChargeItems: List<ExtraChargeItemDto>?,
    val expenseFee: MoneyDto,
    val clientCharge: MoneyDto,
    // What the customer pays on pickup or delivery; null or zero when nothing is collected.
    val billingAmount: MoneyDto?,
    val billingAmountPayMethod: BillingAmountPayMethodDto?,
    val billingAmountPayTime: BillingAmountPayTimeDto,
    val paymentRelayType: PaymentRelayTypeDto?,
    val isHasPaymentHistory: Boolean?,
    // True once the billing amount has been paid in full.
    val paymentFinished: Boolean?,
    // The agent may pay the shop for the goods and collect the billing amount.
    val agentPurchasePermit: Boolean?,
    // Card terminal data of the shop (KIS).
    val storeBizNo: String?,
    val storeSerialNo: String?,
    val storeDownloadPassword: String?,
    val initialRequestedPickUpAt: Date?,
    val lastPickUpAdjustment: OrderPickupAdjustmentDto?,
    val isPickUpAdjustmentAllowed: Boolean,
    val pickUpAvailableAt: Date?,
    val expectedAt: Date?,
    // Time of the newest change the agent still has to confirm.
    val lastConfirmRequiredUpdateTime: Date?,
    val createdAt: Date?,
    val submittedAt: Date?,
    val assignedAt: Date?,
    val pickedUpAt: Date?,
    val deliveredAt: Date?,
    val updatedAt: Date
) : Serializable
