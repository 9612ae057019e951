/*
 * Declares notification operations for a component that also receives lifecycle callbacks:
 * building a status notification from an AgentStatusDto, posting one, showing one by id and
 * cancelling one by id.
 */
package com.melvarel.agentapp.v3.common.service;

import android.app.Notification;
import android.app.PendingIntent;

import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks;
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto;

public interface NotificationService extends LifecycleCallbacks {

    public static final class Holder {
        /**
         * Created once, when Holder is initialized; the private constructor prevents any other
         * instance.
         */
        static final Holder INSTANCE = new Holder();

        private Holder() {}
    }

    // Touches the holder so it is initialized together with the interface.
    boolean started = computeStarted();

    /**
     * Always returns true, so the constant started is true.
     */
    static boolean computeStarted() {
        Holder holder = Holder.INSTANCE;
        return true;
    }

    Notification buildStatusNotification(AgentStatusDto agentStatusDto);

    void cancelNotification(int notificationId);

    boolean postNotification(String channelId, int priority, String title, String body, boolean enableSound, boolean enableVibrate, PendingIntent pendingIntent);

    boolean showNotification(int notificationId, Notification notification);
}
