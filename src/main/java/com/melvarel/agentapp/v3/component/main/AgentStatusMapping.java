/*
 * Holds two tables, filled once at class load: one gives agent statuses case numbers and the other
 * gives two error codes case numbers.
 */
package com.melvarel.agentapp.v3.component.main;

import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto;
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

// Ordinal lookup tables for switching over agent statuses and error codes.
public final class AgentStatusMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AgentStatusDto.values().length];
    /**
     * Declared blank and assigned in the static block below. As a static final field it must be
     * assigned exactly once there.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[AgentStatusDto.ON_DUTY.ordinal()] = 1;
        $EnumSwitchMapping$0[AgentStatusDto.OFF_DUTY.ordinal()] = 2;
        $EnumSwitchMapping$0[AgentStatusDto.REJECTING_ORDERS.ordinal()] = 3;
        // Sized to the ErrorCodeDto count. Only the two listed codes get 1 and 2; every other code
        // reads 0.
        $EnumSwitchMapping$1 = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$1[ErrorCodeDto.INSURANCE_DATA_NOT_FOUND.ordinal()] = 1;
        $EnumSwitchMapping$1[ErrorCodeDto.PERSONAL_IDENTIFIABLE_INFO_ALREADY_DELETED.ordinal()] = 2;
    }
}
