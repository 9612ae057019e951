/*
 * Ordinal-indexed case table for NavigationType in the order ANY 1, KAKAO_NAVI 2, KAKAO_MAP 3,
 * TMAP 4, WARREN 5. The settings package's table numbers TMAP differently, so case numbers from
 * one table must not be read against the other.
 */
package com.melvarel.agentapp.v3.component.settings.preferences;

import com.melvarel.agentapp.v3.common.model.NavigationType;

/**
 * Switch case table for {@link NavigationType}, indexed by ordinal.
 */
public final class NavigationTypeMapping {
  public static final int[] $EnumSwitchMapping$0 = new int[NavigationType.values().length];

  static {
    $EnumSwitchMapping$0[NavigationType.ANY.ordinal()] = 1;
    $EnumSwitchMapping$0[NavigationType.KAKAO_NAVI.ordinal()] = 2;
    $EnumSwitchMapping$0[NavigationType.KAKAO_MAP.ordinal()] = 3;
    $EnumSwitchMapping$0[NavigationType.TMAP.ordinal()] = 4;
    $EnumSwitchMapping$0[NavigationType.WARREN.ordinal()] = 5;
  }
}
