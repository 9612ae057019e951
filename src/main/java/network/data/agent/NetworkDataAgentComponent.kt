/*
 * Dagger component exposing AgentDataInfraService. ActivityModule is a component dependency, so
 * the Retrofit that AgentInfraServiceFactory consumes must come from its provision methods, and
 * create must be given it.
 */
package network.data.agent

import dagger.Component
import network.data.common.ActivityModule

@Component(
    dependencies = [ActivityModule::class],
    modules = [AgentInfraServiceFactory::class]
)
interface NetworkDataAgentComponent {

    fun agentInfraService(): AgentDataInfraService

    companion object Factory {
        fun create(activityModule: ActivityModule): NetworkDataAgentComponent {
            return DaggerNetworkDataAgentComponent.builder()
                .activityModule(activityModule)
                .build()
        }
    }
}
