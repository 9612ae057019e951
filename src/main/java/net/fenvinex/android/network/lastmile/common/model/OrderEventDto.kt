/*
 * Holds one history event as flat nullable Before/After pairs, with nested types for the event
 * kind, the acting user, an agent, an address, a pay method and an extra charge. A consumer
 * compares each pair to see what changed. pickupAvailableAt and deliveryExpectedAtAfter have no
 * partner field, so each gives only one value.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * One entry of an order's history (findOrderEvents). For each changed field the event carries its
 * value before and after; a field that did not change is null on both sides.
 */
data class OrderEventDto(
    val type: Type,
    val createdAt: Date,
    // Who made the change.
    val user: User,
    val orderStatusBefore: OrderStatusDto?,
    val orderStatusAfter: OrderStatusDto?,
    val agentBefore: Agent?,
    val agentAfter: Agent?,
    val originNameBefore: String?,
    val originNameAfter: String?,
    val originPhoneBefore: String?,
    val originPhoneAfter: String?,
    val originAddressBefore: Address?,
    val originAddressAfter: Address?,
    val destPhoneBefore: String?,
    val destPhoneAfter: String?,
    val destAddressBefore: Address?,
    val destAddressAfter: Address?,
    // Kilometres from origin to destination.
    val distanceBefore: Double?,
    val distanceAfter: Double?,
    val deliveryFeeBefore: Double?,
    val deliveryFeeAfter: Double?,
    val billingAmountBefore: Double?,
    val billingAmountAfter: Double?,
    val billingAmountPayMethodBefore: PayMethod?,
    val billingAmountPayMethodAfter: PayMethod?,
    val extraChargesBefore: List<ExtraCharge>?,
    val extraChargesAfter: List<ExtraCharge>?,
    val deliveryMessageBefore: String?,
    val deliveryMessageAfter: String?,
    val vroongOrderNumberBefore: String?,
    val vroongOrderNumberAfter: String?,
    val applicationOrderNumberBefore: String?,
    val applicationOrderNumberAfter: String?,
    val applicationDeliveryNumberBefore: String?,
    val applicationDeliveryNumberAfter: String?,
    val requestedPickUpAtBefore: Date?,
    val requestedPickUpAtAfter: Date?,
    val pickupAvailableAt: Date?,
    val deliveryExpectedAtAfter: Date?
) : Serializable {

    // Kind of event: submission, update, cancellation, or creation of a redelivery order.
    enum class Type {
        ORDER_SUBMITTED,
        ORDER_UPDATED,
        ORDER_CANCELLED,
        REDELIVERY_ORDER_CREATED
    }

    // Origin of a change, carried in User.type.
    enum class UserType {
        FENVINEX,
        AGENT
    }

    // Pay method within the event history. Unlike PayMethodDto, it names CARD and PREPAID and has
    // an UNKNOWN value.
    enum class PayMethod {
        CASH,
        CARD,
        CREDIT,
        TRANSFER,
        PREPAID,
        UNKNOWN
    }

    // Wraps only the user type, so the user carries no id or name.
    data class User(
        val type: UserType
    ) : Serializable

    // An agent as referenced by agentBefore and agentAfter. The id is always present, but the name
    // may be missing.
    data class Agent(
        val id: Long,
        val name: String?
    ) : Serializable

    // An address reduced to one full-text line, unlike OrderAddressDto with its parts and
    // coordinates.
    data class Address(
        val fullAddress: String?
    ) : Serializable

    // One extra charge. amount is a plain Double with no currency, unlike MoneyDto.
    data class ExtraCharge(
        val name: String?,
        val amount: Double
    ) : Serializable
}
