/*
 * Holds six ordinal-indexed case tables, one for each of the LaunchTarget enums Category,
 * OrderPage, McashPage, NoticePage, SettingsPage and AuthPage. Each table gives the listed
 * constants case numbers counting up from 1, and unlisted constants keep 0. Only the Category
 * table is created in its declaration; the other five are created inside the static block
 * immediately before their entries are written.
 */
package com.melvarel.agentapp.v3.component.splash;

/**
 * Switch case tables for the {@link LaunchTarget} enums, indexed by ordinal.
 */
public final class HomeMenuMapping {
    /**
     * Sized from values().length so every Category ordinal has a slot even if it gets no case
     * number.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LaunchTarget.Category.values().length];
    /**
     * Blank final fields: Java requires the static block to assign each one exactly once, and
     * rejects writes through the simple name before that assignment.
     */
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;

    static {
        // Category cases run ORDER 1, MCASH 2, NOTICE 3, WEB 4, SETTINGS 5, AUTH 6.
        $EnumSwitchMapping$0[LaunchTarget.Category.ORDER.ordinal()] = 1;
        $EnumSwitchMapping$0[LaunchTarget.Category.MCASH.ordinal()] = 2;
        $EnumSwitchMapping$0[LaunchTarget.Category.NOTICE.ordinal()] = 3;
        $EnumSwitchMapping$0[LaunchTarget.Category.WEB.ordinal()] = 4;
        $EnumSwitchMapping$0[LaunchTarget.Category.SETTINGS.ordinal()] = 5;
        $EnumSwitchMapping$0[LaunchTarget.Category.AUTH.ordinal()] = 6;
        // Created here, before the OrderPage entries below; the nine OrderPage constants get cases
        // 1 through 9.
        $EnumSwitchMapping$1 = new int[LaunchTarget.OrderPage.values().length];
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.DELIVERED.ordinal()] = 4;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.CANCELED.ordinal()] = 5;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.PENDING.ordinal()] = 6;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.INPROGRESS.ordinal()] = 7;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.COMPLETED.ordinal()] = 8;
        $EnumSwitchMapping$1[LaunchTarget.OrderPage.DETAIL.ordinal()] = 9;
        // McashPage cases: DETAIL 1, HISTORY 2, ACCOUNTING 3, ADJUSTMENT 4.
        $EnumSwitchMapping$2 = new int[LaunchTarget.McashPage.values().length];
        $EnumSwitchMapping$2[LaunchTarget.McashPage.DETAIL.ordinal()] = 1;
        $EnumSwitchMapping$2[LaunchTarget.McashPage.HISTORY.ordinal()] = 2;
        $EnumSwitchMapping$2[LaunchTarget.McashPage.ACCOUNTING.ordinal()] = 3;
        $EnumSwitchMapping$2[LaunchTarget.McashPage.ADJUSTMENT.ordinal()] = 4;
        // NoticePage gets a single case, DETAIL 1.
        $EnumSwitchMapping$3 = new int[LaunchTarget.NoticePage.values().length];
        $EnumSwitchMapping$3[LaunchTarget.NoticePage.DETAIL.ordinal()] = 1;
        // SettingsPage cases: NOTIFICATION 1, APPLICATION 2, INFO 3.
        $EnumSwitchMapping$4 = new int[LaunchTarget.SettingsPage.values().length];
        $EnumSwitchMapping$4[LaunchTarget.SettingsPage.NOTIFICATION.ordinal()] = 1;
        $EnumSwitchMapping$4[LaunchTarget.SettingsPage.APPLICATION.ordinal()] = 2;
        $EnumSwitchMapping$4[LaunchTarget.SettingsPage.INFO.ordinal()] = 3;
        // AuthPage gets a single case, LOGIN 1.
        $EnumSwitchMapping$5 = new int[LaunchTarget.AuthPage.values().length];
        $EnumSwitchMapping$5[LaunchTarget.AuthPage.LOGIN.ordinal()] = 1;
    }
}
