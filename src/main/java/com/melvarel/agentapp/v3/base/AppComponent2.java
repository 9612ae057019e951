/*
 * Exposes application-level objects from the dependency graph as plain getters, on top of what
 * ServiceProvider declares. Code that holds the component can pull objects such as the Bus,
 * AppPreferences and AccountManager without being injected.
 */
package com.melvarel.agentapp.v3.base;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.ActivityApi;
import com.melvarel.agentapp.v3.common.service.AccountAuthService;
import com.melvarel.agentapp.v3.common.service.AgentRepository;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.McashApi;
import com.melvarel.agentapp.v3.common.service.PromotionRepository;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;
import com.squareup.otto.Bus;

import app.agent.core.data.remote.infra.TokenInfraService;
import net.fenvinex.android.lastmile.common.base.ServiceProvider;

public interface AppComponent2 extends ServiceProvider {
   /**
    * Returns a ViewModelFactory, the type AppServiceFactory builds through AppModule.provideStore.
    */
   ViewModelFactory getOrderStore();

   AppPreferences getPaymentStore();

   ActivityApi getUserService();

   RemoteConfig getLocationService();

   AccountAuthService getSyncService();

   AgentApplication getApplication();

   AgentRepository getNotificationService();

   AccountManager getSessionService();

   /**
    * Returns a Bus, the type RouterFactory supplies from AppModule.provideEventBus.
    */
   Bus getRouter();

   ExperimentConfig getNetworkService();

   TokenInfraService getConfigService();

   McashApi getStorageService();

   PromotionRepository getAnalytics();
}
