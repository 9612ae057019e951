/*
 * Callback pair with no arguments or results.
 */
package net.fenvinex.android.lastmile.common.base;

public interface LifecycleCallbacks {
    void onEnter();
    void onExit();
}
