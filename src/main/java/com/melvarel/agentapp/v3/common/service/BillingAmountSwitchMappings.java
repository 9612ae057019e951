/*
 * Holds three lookup tables that turn an enum constant's ordinal into a branch number for switch
 * statements over pay time, pay method and order status. Each array is sized by its enum's
 * values() length, so every ordinal is a valid index. Constants that are not listed keep the int
 * default of 0, which matches no numbered case.
 */
package com.melvarel.agentapp.v3.common.service;

import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto;
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayTimeDto;
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

// Ordinal-to-branch tables for switches over pay time, pay method and order status.
public final class BillingAmountSwitchMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[BillingAmountPayTimeDto.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;

  static {
    $EnumSwitchMapping$0[BillingAmountPayTimeDto.AT_ORIGIN.ordinal()] = 1;
    $EnumSwitchMapping$0[BillingAmountPayTimeDto.AT_DESTINATION.ordinal()] = 2;
    $EnumSwitchMapping$0[BillingAmountPayTimeDto.NOT_REQUIRED.ordinal()] = 3;
    // The pay-method table is filled in the same static block as the others, so all three are
    // ready when the class is first used.
    $EnumSwitchMapping$1 = new int[BillingAmountPayMethodDto.values().length];
    $EnumSwitchMapping$1[BillingAmountPayMethodDto.CARD.ordinal()] = 1;
    $EnumSwitchMapping$1[BillingAmountPayMethodDto.PREPAID.ordinal()] = 2;
    $EnumSwitchMapping$1[BillingAmountPayMethodDto.CASH.ordinal()] = 3;
    $EnumSwitchMapping$1[BillingAmountPayMethodDto.UNKNOWN.ordinal()] = 4;
    // Only four order statuses get numbers. Any other OrderStatusDto constant reads 0 here, so a
    // switch using this table takes its default branch for it.
    $EnumSwitchMapping$2 = new int[OrderStatusDto.values().length];
    $EnumSwitchMapping$2[OrderStatusDto.SUBMITTED.ordinal()] = 1;
    $EnumSwitchMapping$2[OrderStatusDto.ASSIGNED.ordinal()] = 2;
    $EnumSwitchMapping$2[OrderStatusDto.PICKED_UP.ordinal()] = 3;
    $EnumSwitchMapping$2[OrderStatusDto.RETURN.ordinal()] = 4;
  }
}
