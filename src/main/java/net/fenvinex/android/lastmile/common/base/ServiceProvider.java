/*
 * Getters for a NotificationService, a NetworkMonitor and a StringProvider behind one interface;
 * implementations decide whether repeated calls return the same instance.
 */
package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;
import net.fenvinex.android.lastmile.common.common.service.NotificationService;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

public interface ServiceProvider {
    NotificationService getNotificationService();
    NetworkMonitor getNetworkMonitor();
    StringProvider getStrings();
}
