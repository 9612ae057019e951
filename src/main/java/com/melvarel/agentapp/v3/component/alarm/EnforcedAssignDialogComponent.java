package com.melvarel.agentapp.v3.component.alarm;

/**
 * Declares no members; the nested Builder uses the same EnforcedAssignDialogActivity type
 * argument.
 */
public interface EnforcedAssignDialogComponent extends h.b.b<EnforcedAssignDialogActivity> {

    public interface Builder extends h.b.b.a<EnforcedAssignDialogActivity> {
    }
}
