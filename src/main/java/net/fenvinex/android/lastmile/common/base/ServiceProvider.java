package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;
import net.fenvinex.android.lastmile.common.common.service.NotificationService;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

/**
 * Implementations depend on these exact getter names, so renaming one breaks each implementation.
 */
public interface ServiceProvider {
    NotificationService getSessionManager();
    NetworkMonitor getLocationHelper();
    StringProvider getRemoteConfig();
}
