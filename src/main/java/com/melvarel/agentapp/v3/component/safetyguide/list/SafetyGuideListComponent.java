package com.melvarel.agentapp.v3.component.safetyguide.list;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to SafetyGuideListFragment supplies every member.
 */
public interface SafetyGuideListComponent extends AndroidInjector<SafetyGuideListFragment> {
    interface Builder extends AndroidInjector.Factory<SafetyGuideListFragment> {
    }
}
