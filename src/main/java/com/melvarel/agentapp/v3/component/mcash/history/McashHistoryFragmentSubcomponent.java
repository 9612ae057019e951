package com.melvarel.agentapp.v3.component.mcash.history;

/**
 * Declares no members of its own; everything comes from the extended type.
 */
public interface McashHistoryFragmentSubcomponent extends h.b.b<McashHistoryFragment> {

    interface Builder extends h.b.b.a<McashHistoryFragment> {

    }

}
