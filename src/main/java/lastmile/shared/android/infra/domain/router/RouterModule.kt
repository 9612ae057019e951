/*
 * Exposes the lastmile API services as a RouterModule.
 */
package lastmile.shared.android.infra.domain.router

import app.agent.api.LastmileApiComponent
import app.agent.api.AgentInsuranceComponent
import app.agent.core.data.remote.network.NetworkModule

/**
 * Routes the app to the lastmile API services, built once on NetworkModule's clients.
 */
interface RouterModule : LastmileApiComponent {

    companion object {
        /**
         * Each call builds a fresh AgentInsuranceComponent on networkModule, so repeated calls do
         * not share one.
         */
        fun get(networkModule: NetworkModule): RouterModule =
            DefaultRouterModule(AgentInsuranceComponent.builder().networkModule(networkModule).build())
    }
}

/**
 * Kotlin delegation forwards every LastmileApiComponent method to the built component.
 */
private class DefaultRouterModule(component: LastmileApiComponent) : RouterModule, LastmileApiComponent by component
