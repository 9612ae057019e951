/*
 * Maps each PresentTypeDto constant to a case number (PRESENT 1, ABSENT 2, UNDETERMINED 3) in an
 * array indexed by ordinal, filled once at class initialization; an unlisted constant would read
 * 0.
 */
package com.melvarel.agentapp.v3.component.schedule.manage;

import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto;

/**
 * Switch case table for {@link PresentTypeDto}, indexed by ordinal.
 */
public final class PresentTypeMapping {
  public static final int[] $EnumSwitchMapping$0 = new int[PresentTypeDto.values().length];

  static {
    $EnumSwitchMapping$0[PresentTypeDto.PRESENT.ordinal()] = 1;
    $EnumSwitchMapping$0[PresentTypeDto.ABSENT.ordinal()] = 2;
    $EnumSwitchMapping$0[PresentTypeDto.UNDETERMINED.ordinal()] = 3;
  }
}
