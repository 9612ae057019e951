/*
 * Gives each listed NavigationType its own branch number from 1 to 5 in listing order; for
 * example, TMAP's ordinal indexes the value 3. A constant that is not listed reads 0 and falls to
 * a switch's default branch.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.model.NavigationType;

// Ordinal-to-branch table for switches over NavigationType.
public final class NavigationTypeSwitchMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[NavigationType.values().length];

  static {
    $EnumSwitchMapping$0[NavigationType.KAKAO_NAVI.ordinal()] = 1;
    $EnumSwitchMapping$0[NavigationType.KAKAO_MAP.ordinal()] = 2;
    $EnumSwitchMapping$0[NavigationType.TMAP.ordinal()] = 3;
    $EnumSwitchMapping$0[NavigationType.WARREN.ordinal()] = 4;
    $EnumSwitchMapping$0[NavigationType.ANY.ordinal()] = 5;
  }
}
