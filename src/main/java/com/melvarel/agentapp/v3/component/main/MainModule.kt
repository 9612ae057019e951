/*
 * Supplies the Dagger bindings for the main activity's screen. A ContextDelegate built from
 * MainActivity feeds StateView, BusEventHandler, ExtraHandler, AuthRequiredService and
 * AgentHandler, and each of these is assembled from shared services. The view model comes from the
 * activity's ViewModelProvider. AuthRequiredService receives a MainActivityAuthRequiredRef that
 * calls back into the activity. No method carries a scope annotation, so Dagger runs the provider
 * again for each injection request.
 */
package com.melvarel.agentapp.v3.component.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.melvarel.agentapp.v3.base.ViewModelFactory
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentServiceContract
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import com.melvarel.agentapp.v3.common.service.AuthRequiredService
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.MainViewModel
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.Toaster

@Module
class MainModule {
    @Provides
    fun provideContextDelegate(activity: MainActivity): ContextDelegate = ContextDelegate.createActivityDelegate(activity)

    @Provides
    fun provideStateView(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        progressDialogManager: ProgressDialogManager,
        accountManager: AccountManager,
        deviceIdProvider: DeviceIdProvider,
        bus: Bus,
        experimentConfig: ExperimentConfig
    ) = StateView(contextDelegate, stringProvider, progressDialogManager, bus, accountManager, deviceIdProvider, experimentConfig)

    @Provides
    fun provideBusEventHandler(contextDelegate: ContextDelegate, bus: Bus, remoteConfig: RemoteConfig) =
        BusEventHandler(contextDelegate, bus, remoteConfig)

    @Provides
    fun provideExtraHandler(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        dialogManager: DialogManager,
        toaster: Toaster,
        rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
        accountManager: AccountManager,
        userInfo: UserInfo,
        remoteConfig: RemoteConfig
    ) = ExtraHandler(
        contextDelegate, stringProvider, dialogManager,
        toaster, rxLifecycleProvider, accountManager, userInfo, remoteConfig
    )

    @Provides
    fun provideMainViewModel(activity: MainActivity, viewModelFactory: ViewModelFactory) =
        ViewModelProvider(activity, viewModelFactory).get(MainViewModel::class.java)

    @Provides
    fun provideLifecycleProvider(activity: MainActivity): LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(activity)

    @Provides
    fun provideAuthRequiredService(
        contextDelegate: ContextDelegate,
        dialogManager: DialogManager,
        bus: Bus,
        gpsCheckService: AgentServiceContract,
        userInfo: UserInfo,
        mainActivity: MainActivity
    ) = AuthRequiredService(contextDelegate, dialogManager, bus, gpsCheckService, userInfo, MainActivityAuthRequiredRef(mainActivity))

    @Provides
    fun provideAgentHandler(contextDelegate: ContextDelegate, agentManager: AgentStatusPoller) =
        AgentHandler(contextDelegate, agentManager)
}
