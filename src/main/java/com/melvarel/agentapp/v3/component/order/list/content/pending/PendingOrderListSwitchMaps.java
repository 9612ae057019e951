/*
 * Holds four int tables indexed by ordinal, each sized by its enum's values().length. Each entry
 * gives the case number that a switch branches to. Unlisted constants keep Java's default 0 and
 * reach the default branch.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending;

import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto;
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto;

/** Ordinal-to-case tables for switches over the pending list's enums. */
public final class PendingOrderListSwitchMaps {
    /**
     * This array is created by its initializer before the static block runs, because static
     * initializers execute in textual order. The other three arrays are assigned inside the block.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[PendingOrderListTab.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[PendingOrderListTab.MANAGED.ordinal()] = 1;
        $EnumSwitchMapping$0[PendingOrderListTab.SHARED.ordinal()] = 2;
        $EnumSwitchMapping$0[PendingOrderListTab.ALL.ordinal()] = 3;
        // ON_DUTY, REJECTING_ORDERS and OFF_DUTY map to cases 1, 2 and 3. For example, OFF_DUTY's
        // slot holds 3, which selects the third case.
        $EnumSwitchMapping$1 = new int[AgentStatusDto.values().length];
        $EnumSwitchMapping$1[AgentStatusDto.ON_DUTY.ordinal()] = 1;
        $EnumSwitchMapping$1[AgentStatusDto.REJECTING_ORDERS.ordinal()] = 2;
        $EnumSwitchMapping$1[AgentStatusDto.OFF_DUTY.ordinal()] = 3;
        // Certification statuses other than PENDING and REJECTED stay 0.
        $EnumSwitchMapping$2 = new int[AgentDriverLicenseCertificationStatusDto.values().length];
        $EnumSwitchMapping$2[AgentDriverLicenseCertificationStatusDto.PENDING.ordinal()] = 1;
        $EnumSwitchMapping$2[AgentDriverLicenseCertificationStatusDto.REJECTED.ordinal()] = 2;
        // This is a separate table for another switch over the same enum. Only PENDING has a case
        // here, so REJECTED reads 0 in this table even though it reads 2 in the previous one.
        $EnumSwitchMapping$3 = new int[AgentDriverLicenseCertificationStatusDto.values().length];
        $EnumSwitchMapping$3[AgentDriverLicenseCertificationStatusDto.PENDING.ordinal()] = 1;
    }
}
