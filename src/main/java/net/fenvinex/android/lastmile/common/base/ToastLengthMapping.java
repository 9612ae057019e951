/*
 * Lookup table from ToastDuration ordinal to a case number, with SHORT mapped to 1 and LONG to 2;
 * any other constant keeps the default 0.
 */
package net.fenvinex.android.lastmile.common.base;

public final class ToastLengthMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[net.fenvinex.android.architecture.redux.UiAction.Toast.ToastDuration.values().length];

    static {
        $EnumSwitchMapping$0[net.fenvinex.android.architecture.redux.UiAction.Toast.ToastDuration.SHORT.ordinal()] = 1;
        $EnumSwitchMapping$0[net.fenvinex.android.architecture.redux.UiAction.Toast.ToastDuration.LONG.ordinal()] = 2;
    }
}
