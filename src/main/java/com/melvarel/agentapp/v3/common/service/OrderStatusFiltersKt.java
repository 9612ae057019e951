/*
 * Decides, from one order-status change event and the signed-in account, which transition this
 * agent has just gone through: accepted, released, pick-up undone, canceled, delivered or picked
 * up. Each public check calls a private one. That method reads the order's current assigned agent
 * and compares its id with the account's agent id. It then tests the current and previous status
 * or agent that the event carries. The checks are independent, so one event can satisfy more than
 * one of them.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.model.Account;
import com.melvarel.agentapp.v3.common.model.event.OrderStatusChangedEvent;

import kotlin.collections.ArraysKt;

import net.fenvinex.android.network.lastmile.common.model.AssignedAgentDto;
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

public final class OrderStatusFiltersKt {
   public static final boolean isOrderAccepted(OrderStatusChangedEvent event, Account account) {
      return checkOrderAccepted(event, account);
   }

   public static final boolean isOrderReleased(OrderStatusChangedEvent event, Account account) {
      return checkOrderReleased(event, account);
   }

   public static final boolean isOrderPickUpUndone(OrderStatusChangedEvent event, Account account) {
      return checkOrderPickUpUndone(event, account);
   }

   public static final boolean isOrderCanceled(OrderStatusChangedEvent event, Account account) {
      return checkOrderCanceled(event, account);
   }

   public static final boolean isOrderDelivered(OrderStatusChangedEvent event, Account account) {
      return checkOrderDelivered(event, account);
   }

   public static final boolean isOrderPickedUp(OrderStatusChangedEvent event, Account account) {
      return checkOrderPickedUp(event, account);
   }

   private static final boolean checkOrderAccepted(OrderStatusChangedEvent event, Account account) {
      AssignedAgentDto assignedAgent = event.getOrder().getAssignedAgent();
      // True for this agent when the event names any previous agent, or when the previous status
      // is missing, AWAITING or SUBMITTED; for example, a SUBMITTED previous status with no
      // previous agent passes, while a PICKED_UP previous status with no previous agent does not.
      return assignedAgent != null ? assignedAgent.getId() == account.getAgentId() && (event.getPrevAgentId() != null || event.getPrevOrderStatus() == null || event.getPrevOrderStatus() == OrderStatusDto.AWAITING || event.getPrevOrderStatus() == OrderStatusDto.SUBMITTED) : false;
   }

   // The order is no longer assigned to this agent but was before the change.
   private static final boolean checkOrderReleased(OrderStatusChangedEvent event, Account account) {
      AssignedAgentDto assignedAgent = event.getOrder().getAssignedAgent();
      // Unassigned and reassigned orders both count, but only when the previous agent was this
      // one; a null previous agent gives false before any comparison is made.
      return (assignedAgent == null || assignedAgent.getId() != account.getAgentId()) && event.getPrevAgentId() != null && event.getPrevAgentId() == account.getAgentId();
   }

   private static final boolean checkOrderPickUpUndone(OrderStatusChangedEvent event, Account account) {
      AssignedAgentDto assignedAgent = event.getOrder().getAssignedAgent();
      // True when the order is back in ASSIGNED after one of the later statuses; a missing
      // previous status is not in the array, so it gives false.
      return assignedAgent != null ? assignedAgent.getId() == account.getAgentId() && event.getOrder().getStatus() == OrderStatusDto.ASSIGNED && ArraysKt.contains(new OrderStatusDto[]{OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED}, event.getPrevOrderStatus()) : false;
   }

   private static final boolean checkOrderCanceled(OrderStatusChangedEvent event, Account account) {
      AssignedAgentDto assignedAgent = event.getOrder().getAssignedAgent();
      // Requires a known, different previous status: PICKED_UP to CANCELED passes, but a first
      // snapshot with no previous status or a repeated CANCELED event does not.
      return assignedAgent != null ? assignedAgent.getId() == account.getAgentId() && event.getOrder().getStatus() == OrderStatusDto.CANCELED && event.getPrevOrderStatus() != null && event.getPrevOrderStatus() != OrderStatusDto.CANCELED : false;
   }

   private static final boolean checkOrderDelivered(OrderStatusChangedEvent event, Account account) {
      AssignedAgentDto assignedAgent = event.getOrder().getAssignedAgent();
      // Same rule as for cancellation, with DELIVERED as the target status.
      return assignedAgent != null ? assignedAgent.getId() == account.getAgentId() && event.getOrder().getStatus() == OrderStatusDto.DELIVERED && event.getPrevOrderStatus() != null && event.getPrevOrderStatus() != OrderStatusDto.DELIVERED : false;
   }

   private static final boolean checkOrderPickedUp(OrderStatusChangedEvent event, Account account) {
      AssignedAgentDto assignedAgent = event.getOrder().getAssignedAgent();
      // Same rule again for PICKED_UP: ASSIGNED to PICKED_UP passes, and a repeated PICKED_UP
      // event does not.
      return assignedAgent != null ? assignedAgent.getId() == account.getAgentId() && event.getOrder().getStatus() == OrderStatusDto.PICKED_UP && event.getPrevOrderStatus() != null && event.getPrevOrderStatus() != OrderStatusDto.PICKED_UP : false;
   }
}
