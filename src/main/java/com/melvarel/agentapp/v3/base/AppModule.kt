/*
 * Supplies app-wide Dagger bindings: a list of lifecycle-aware services, one Otto event bus per
 * component, and a ViewModelFactory built from the application's component. The bus uses
 * ThreadEnforcer.ANY, so Otto accepts posting and registration from any thread. The
 * AgentApplication parameter is the instance bound through AppComponent's builder.
 */
package com.melvarel.agentapp.v3.base

import com.melvarel.agentapp.v3.common.service.AgentServiceContract
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.NotificationGenerator
import com.melvarel.agentapp.v3.common.service.NotificationService
import com.melvarel.agentapp.v3.common.service.OrderActionLogger
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import net.fenvinex.android.lastmile.common.common.service.DndWarningController
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor
import net.fenvinex.android.lastmile.common.common.service.TtsService

@Module
class AppModule {

    /**
     * The provider has no scope, so each injection gets a new list. Each element is whatever
     * instance its own binding yields.
     */
    @Provides
    fun provideServiceList(
        notificationService: NotificationService,
        connectivityService: NetworkMonitor,
        notificationGenerator: NotificationGenerator,
        textToSpeech: TtsService,
        localConfig: AppPreferences,
        gpsCheckService: AgentServiceContract,
        foregroundChecker: ForegroundChecker,
        agentManager: AgentStatusPoller,
        actionDataStore: AgentStateTracker,
        actionLogService: OrderActionLogger,
        dndCheckService: DndWarningController
    ): List<LifecycleCallbacks> {
        // The list holds eleven callbacks in parameter order. A consumer that iterates the list
        // sees this order, so reordering here changes it.
        return listOf(
            notificationService,
            connectivityService,
            notificationGenerator,
            textToSpeech,
            localConfig,
            gpsCheckService,
            foregroundChecker,
            agentManager,
            actionDataStore,
            actionLogService,
            dndCheckService
        )
    }

    /**
     * Each call constructs a new instance, so the provider is a singleton: one bus for the app.
     */
    @Provides
    @Singleton
    fun provideEventBus(): Bus = Bus(ThreadEnforcer.ANY)

    /**
     * A new ViewModelFactory on every call, built from the application's component.
     */
    @Provides
    fun provideStore(application: AgentApplication): ViewModelFactory = ViewModelFactory(application.appComponent)
}
