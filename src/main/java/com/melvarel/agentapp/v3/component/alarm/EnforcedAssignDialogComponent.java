package com.melvarel.agentapp.v3.component.alarm;

/**
 * Declares no members; the nested Builder uses the same EnforcedAssignDialogActivity type
 * argument.
 */
public interface EnforcedAssignDialogComponent extends dagger.android.AndroidInjector<EnforcedAssignDialogActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<EnforcedAssignDialogActivity> {
    }
}
