/*
 * Converts lastmile network models into agent data models. Enums are mapped case by case, nullable
 * address and name fields become empty strings, and money amounts become whole Long values.
 * toOrderDto and toAgentDto build full objects by calling the smaller mappers, so a change to one
 * mapper affects both.
 */
package com.melvarel.agentapp.v3.common.service

import net.fenvinex.android.network.data.agent.model.AddressDto
import net.fenvinex.android.network.data.agent.model.AgentDto
import net.fenvinex.android.network.data.agent.model.BillingAmountPayMethodDto
import net.fenvinex.android.network.data.agent.model.BillingAmountPayTimeDto
import net.fenvinex.android.network.data.agent.model.DeliveryTaskDto
import net.fenvinex.android.network.data.agent.model.OrderDto
import net.fenvinex.android.network.data.agent.model.PickUpTaskDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.OrderAddressDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/** Maps lastmile network models to agent data models. */
object ModelMapper {
    /**
     * Each null address part becomes an empty string, so none of the six arguments passed to
     * AddressDto is null.
     */
    fun toAddressDto(address: OrderAddressDto): AddressDto {
        return AddressDto(
            address.bunjiAddress ?: "",
            address.cityDo ?: "",
            address.guGun ?: "",
            address.roadAddress ?: "",
            address.zipcode ?: "",
            address.baseAddress ?: ""
        )
    }

    fun toBillingAmountPayMethodDto(payMethod: net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto): BillingAmountPayMethodDto {
        // The when has no else branch and names all four source values, so each pay method maps to
        // the target value of the same name.
        return when (payMethod) {
            net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto.CARD -> BillingAmountPayMethodDto.CARD
            net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto.PREPAID -> BillingAmountPayMethodDto.PREPAID
            net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto.CASH -> BillingAmountPayMethodDto.CASH
            net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto.UNKNOWN -> BillingAmountPayMethodDto.UNKNOWN
        }
    }

    /**
     * Copies latitude and longitude, in that order, into the agent-side type that has the same
     * name.
     */
    fun toLatLngDto(latLng: LatLngDto): net.fenvinex.android.network.data.agent.model.LatLngDto {
        return net.fenvinex.android.network.data.agent.model.LatLngDto(
            latLng.latitude,
            latLng.longitude
        )
    }

    /**
     * Only SUBMITTED, ASSIGNED, PICKED_UP and RETURN are mapped, and any other status throws
     * IllegalArgumentException. Because toOrderDto calls this, such an order fails to convert as a
     * whole.
     */
    fun toOrderStatusDto(orderStatus: OrderStatusDto): net.fenvinex.android.network.data.agent.model.OrderStatusDto {
        return when (orderStatus) {
            OrderStatusDto.SUBMITTED -> net.fenvinex.android.network.data.agent.model.OrderStatusDto.SUBMITTED
            OrderStatusDto.ASSIGNED -> net.fenvinex.android.network.data.agent.model.OrderStatusDto.ASSIGNED
            OrderStatusDto.PICKED_UP -> net.fenvinex.android.network.data.agent.model.OrderStatusDto.PICKED_UP
            OrderStatusDto.RETURN -> net.fenvinex.android.network.data.agent.model.OrderStatusDto.RETURN
            else -> throw IllegalArgumentException("Invalid enum type")
        }
    }

    /**
     * Any value other than the three listed throws IllegalArgumentException, which also aborts
     * toOrderDto.
     */
    fun toBillingAmountPayTimeDto(payTime: net.fenvinex.android.network.lastmile.common.model.BillingAmountPayTimeDto): BillingAmountPayTimeDto {
        return when (payTime) {
            net.fenvinex.android.network.lastmile.common.model.BillingAmountPayTimeDto.AT_ORIGIN -> BillingAmountPayTimeDto.AT_ORIGIN
            net.fenvinex.android.network.lastmile.common.model.BillingAmountPayTimeDto.AT_DESTINATION -> BillingAmountPayTimeDto.AT_DESTINATION
            net.fenvinex.android.network.lastmile.common.model.BillingAmountPayTimeDto.NOT_REQUIRED -> BillingAmountPayTimeDto.NOT_REQUIRED
            else -> throw IllegalArgumentException("Invalid enum type")
        }
    }

    fun toOrderDto(order: net.fenvinex.android.network.lastmile.common.model.OrderDto): OrderDto {
        return OrderDto(
            order.id.toString(),
            order.orderNumber,
            order.monitoringPartnerId.toString(),
            toOrderStatusDto(order.status),
            PickUpTaskDto(
                order.origin.companyName ?: "",
                toLatLngDto(order.origin.address.latLng),
                toAddressDto(order.origin.address),
                order.lastPickUpAdjustment?.requestedPickupAt ?: order.initialRequestedPickUpAt,
                order.pickUpAvailableAt,
                order.pickedUpAt
            ),
            DeliveryTaskDto(
                toLatLngDto(order.dest.address.latLng),
                toAddressDto(order.dest.address)
            ),
            order.billingAmountPayMethod?.let { toBillingAmountPayMethodDto(it) },
            toBillingAmountPayTimeDto(order.billingAmountPayTime),
            order.agentFee.amount.toDouble().toLong(),
            order.extraCharge.amount.toDouble().toLong(),
            order.clientCharge.amount.toDouble().toLong(),
            order.createdAt,
            order.submittedAt,
            order.assignedAt
        )
    }

    /**
     * The agent's position comes from the separate point argument, not from the agent model. The
     * cash amount is cut to a Long the same way as the order amounts.
     */
    fun toAgentDto(agent: net.fenvinex.android.network.lastmile.common.model.AgentDto, point: LatLngDto): AgentDto {
        return AgentDto(
            agent.id.toString(),
            agent.user.username,
            toLatLngDto(point),
            agent.partner.id.toString(),
            agent.mcashAmount.amount.toDouble().toLong()
        )
    }
}
