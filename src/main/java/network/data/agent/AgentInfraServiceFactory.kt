/*
 * Creates the AgentDataInfraService proxy from whatever Retrofit the component supplies, anew on
 * each injection since it is unscoped.
 */
package network.data.agent

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal class AgentInfraServiceFactory {

    @Provides
    fun provideAgentInfraService(retrofit: Retrofit): AgentDataInfraService {
        return retrofit.create(AgentDataInfraService::class.java)
    }
}
