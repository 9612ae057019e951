package com.melvarel.agentapp.v3.component.mcash.history;

/**
 * Declares no members of its own; everything comes from the extended type.
 */
public interface McashHistoryItemSubcomponent extends h.b.b<McashHistoryFilterListener> {

    interface Builder extends h.b.b.a<McashHistoryFilterListener> {

    }

}
