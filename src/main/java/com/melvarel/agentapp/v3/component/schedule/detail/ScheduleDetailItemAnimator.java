package com.melvarel.agentapp.v3.component.schedule.detail;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each override makes one forwarding call and always returns false.
 */
public final class ScheduleDetailItemAnimator extends androidx.recyclerview.widget.e_2 {
    @Override
    public boolean A(RecyclerView.d0 holder) {
        E(holder);
        return false;
    }

    @Override
    public boolean D(RecyclerView.d0 holder) {
        K(holder);
        return false;
    }
}
