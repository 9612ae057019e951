/*
 * Lifecycle-aware service contract that reports foreground state, plus a listener told when the
 * foreground is entered or exited.
 */
package com.melvarel.agentapp.v3.common.service;

import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks;

public interface AgentServiceContract extends LifecycleCallbacks {

    boolean isForegroundActive();

    public interface ForegroundListener {

        void onForegroundEntered();

        void onForegroundExited();
    }
}
