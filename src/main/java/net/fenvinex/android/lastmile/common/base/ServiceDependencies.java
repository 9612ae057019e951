/*
 * Outside dependency that supplies the component's shared RemoteConfigService.
 */
package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.RemoteConfigService;

public interface ServiceDependencies {
    RemoteConfigService sharedService();
}
