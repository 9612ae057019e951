/*
 * Dagger reads each member as a provision method, so whatever component implements this interface
 * must bind every type listed here. Kotlin vals become getX() methods, and activityApi() is a
 * plain method that Dagger treats the same way. The interface also inherits the members of
 * ServiceProvider, and those need bindings too.
 */
package com.melvarel.agentapp.v3.base

import app.agent.core.data.remote.infra.TokenInfraService
import com.melvarel.agentapp.v3.common.service.AccountAuthService
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.ActivityApi
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.PromotionRepository
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.squareup.otto.Bus
import net.fenvinex.android.lastmile.common.base.ServiceProvider

/**
 * The app-wide objects of AppComponent2, under the names that code reaching them through
 * AgentApplication.injector or AppComponent delegation uses.
 */
interface AgentDependencies : ServiceProvider {
    val viewModelFactory: ViewModelFactory
    val localConfig: AppPreferences
    fun activityApi(): ActivityApi
    val remoteConfig: RemoteConfig
    val partnerServiceWithoutAuth: AccountAuthService
    /**
     * The concrete AgentApplication is exposed here, not the Application supertype.
     */
    val application: AgentApplication
    val partnerService: AgentRepository
    val accountManager: AccountManager
    /**
     * An Otto Bus, exposed under the name router.
     */
    val router: Bus
    val experimentConfig: ExperimentConfig
    val tokenService: TokenInfraService
    val paymentService: McashApi
    val promotionService: PromotionRepository
}
