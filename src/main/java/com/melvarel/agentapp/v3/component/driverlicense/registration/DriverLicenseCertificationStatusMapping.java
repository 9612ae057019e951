/*
 * Gives the APPROVED and PENDING certification statuses the switch case numbers 1 and 2. Any other
 * AgentDriverLicenseCertificationStatusDto constant keeps the array default 0.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto;

// Ordinal lookup table for switches over AgentDriverLicenseCertificationStatusDto.
public final class DriverLicenseCertificationStatusMapping {
    /**
     * Sized from values().length, so any ordinal indexes safely.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AgentDriverLicenseCertificationStatusDto.values().length];

    static {
        $EnumSwitchMapping$0[AgentDriverLicenseCertificationStatusDto.APPROVED.ordinal()] = 1;
        $EnumSwitchMapping$0[AgentDriverLicenseCertificationStatusDto.PENDING.ordinal()] = 2;
    }
}
