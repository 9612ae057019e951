package com.melvarel.agentapp.v3.component.safetyguide.list;

/**
 * Declares nothing itself; h.b.b bound to SafetyGuideListFragment supplies every member.
 */
public interface SafetyGuideListComponent extends h.b.b<SafetyGuideListFragment> {
    interface Builder extends h.b.b.a<SafetyGuideListFragment> {
    }
}
