/*
 * Holds two ordinal-indexed tables turning enum constants into case numbers: PresentTypeDto
 * PRESENT 1 and ABSENT 2, and ScheduleChange FROM_NOTHING_TO_WORKING_DAY 1,
 * FROM_WORKING_DAY_TO_NOTHING 2, INTERVALS 3.
 */
package com.melvarel.agentapp.v3.component.schedule.detail;

import app.agent.core.domain.schedule.model.ScheduleChange;
import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto;

public final class ScheduleDetailEnumMapping {
    /**
     * Same PRESENT 1, ABSENT 2 numbering as ScheduleDetailPresentMapping; any other PresentTypeDto
     * constant reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[PresentTypeDto.values().length];
    /**
     * Not initialized inline. The static block sizes it from ScheduleChange after filling the
     * PresentTypeDto table. Unlisted constants stay 0.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[PresentTypeDto.PRESENT.ordinal()] = 1;
        $EnumSwitchMapping$0[PresentTypeDto.ABSENT.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[ScheduleChange.values().length];
        $EnumSwitchMapping$1[ScheduleChange.FROM_NOTHING_TO_WORKING_DAY.ordinal()] = 1;
        $EnumSwitchMapping$1[ScheduleChange.FROM_WORKING_DAY_TO_NOTHING.ordinal()] = 2;
        $EnumSwitchMapping$1[ScheduleChange.INTERVALS.ordinal()] = 3;
    }
}
