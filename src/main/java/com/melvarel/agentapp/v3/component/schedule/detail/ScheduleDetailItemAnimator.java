/*
 * Skips add and remove animations by reporting each finished at once and returning false, so
 * nothing is scheduled; moves and changes keep DefaultItemAnimator's behavior.
 */
package com.melvarel.agentapp.v3.component.schedule.detail;

import androidx.recyclerview.widget.RecyclerView;

public final class ScheduleDetailItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }
}
