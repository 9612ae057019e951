/*
 * Maps PresentTypeDto by ordinal to case numbers, PRESENT 1 and ABSENT 2; any other constant keeps
 * the zeroed array's 0.
 */
package com.melvarel.agentapp.v3.component.schedule.detail;

import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto;

public final class ScheduleDetailPresentMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[PresentTypeDto.values().length];

    static {
        $EnumSwitchMapping$0[PresentTypeDto.PRESENT.ordinal()] = 1;
        $EnumSwitchMapping$0[PresentTypeDto.ABSENT.ordinal()] = 2;
    }
}
