/*
 * Dagger module that builds the order detail screen's collaborators around its
 * OrderDetailFragment. Every provider takes the fragment, and several hand it on as lambdas or
 * method references (requireActivity, startActivity, requireContext, refreshLastLocation), so
 * those calls run only when the built object calls back. The NavigationSelector built here feeds
 * the presenter factory and the ContextDelegate feeds AuthRequiredService, so Dagger builds them
 * first. No provider carries a scope, so each injection point gets a fresh instance.
 */
package com.melvarel.agentapp.v3.component.order.detail

import dagger.Module
import dagger.Provides
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentServiceContract
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.AuthRequiredService
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.NavigationLauncher
import com.melvarel.agentapp.v3.common.service.NavigationSelector
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.squareup.otto.Bus as EventBus
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager

@Module
class OrderDetailProviders {

    /**
     * Picks ContextDelegate's fragment variant; createAuthRequiredService receives this delegate.
     */
    @Provides
    fun createContextDelegate(fragment: OrderDetailFragment): ContextDelegate =
        ContextDelegate.createFragmentDelegate(fragment)

    /**
     * Activity lookup and activity start are lambdas, so the selector can be built before
     * attachment; requireActivity still throws if invoked while the fragment is detached. Being
     * unscoped, each injection adds another lifecycle observer.
     */
    @Provides
    fun createNavigationSelector(
        fragment: OrderDetailFragment,
        navigationService: NavigationLauncher,
        localConfig: AppPreferences
    ): NavigationSelector = NavigationSelector(
        { fragment.requireActivity() },
        { fragment.startActivity(it) },
        navigationService,
        localConfig
    ).also {
        // The selector follows the fragment's lifecycle.
        fragment.lifecycle.addObserver(it)
    }

    /**
     * Exposes ImprovementSettings.Factory only through the OrderDetailView.OrderDetailViewFactory
     * type and passes it the NavigationSelector from the provider above.
     */
    @Provides
    fun createOrderActionPresenter(
        fragment: OrderDetailFragment,
        accountManager: AccountManager,
        experimentConfig: ExperimentConfig,
        localConfig: AppPreferences,
        actionDataStore: AgentStateTracker,
        navigationSelector: NavigationSelector
    ): OrderDetailView.OrderDetailViewFactory = ImprovementSettings.Factory( // was orderaction.OrderActionProvider / orderpresenter.OrderActionPresenter
        fragment,
        accountManager,
        experimentConfig,
        localConfig,
        actionDataStore,
        navigationSelector
    )

    /**
     * Reading childFragmentManager needs the fragment attached, while requireContext is a method
     * reference that runs only when the dialogs ask for a context.
     */
    @Provides
    fun createClaimDialogController(
        fragment: OrderDetailFragment,
        dialogManager: DialogManager,
        remoteConfig: RemoteConfig
    ): OrderDetailDialogs = OrderDetailDialogs(
        fragment.childFragmentManager,
        dialogManager,
        remoteConfig,
        fragment::requireContext
    )

    /**
     * The lambda defers fragment.refreshLastLocation until AuthRequiredService invokes it.
     */
    @Provides
    fun createAuthRequiredService(
        contextDelegate: ContextDelegate,
        dialogManager: DialogManager,
        bus: EventBus,
        gpsCheckService: AgentServiceContract,
        userInfo: UserInfo,
        fragment: OrderDetailFragment
    ): AuthRequiredService = AuthRequiredService(
        contextDelegate,
        dialogManager,
        bus,
        gpsCheckService,
        userInfo,
        { fragment.refreshLastLocation() }
    )
}
