/*
 * Dagger component that exposes Moshi and the lastmile API services, built by the providers in
 * LastmileServiceFactory. NetworkModule is a component dependency, and its accessors supply the
 * inputs those providers need. Obtain the component through Factory.create, which wires the
 * generated DaggerLastmileApiComponent.
 */
package app.agent.api

import app.agent.core.data.remote.network.NetworkModule
import com.squareup.moshi.Moshi
import dagger.Component

@Component(
    modules = [
        LastmileServiceFactory::class
    ],
    dependencies = [NetworkModule::class]
)
/**
 * Exposes Moshi and the services from LastmileServiceFactory; the RetiredOrderApi provider has no
 * accessor here.
 */
interface LastmileApiComponent {

    fun promotionInfraService(): PromotionApi

    fun moshi(): Moshi

    fun employmentInfraService(): AgentInsuranceApi

	fun partnerInfraServiceWithoutAuth(): PartnerAccountApi
    
    fun orderInfraService(): OrderApi

    fun statsInfraService(): StatsInfraService

    fun paymentInfraService(): PaymentApi

    fun safetyGuideInfraService(): SafetyGuideApi
    
    fun partnerInfraService(): PartnerApi
    companion object Factory {

        /**
         * Only NetworkModule is passed; Dagger instantiates LastmileServiceFactory itself through
         * its no-arg constructor.
         */
        fun create(networkModule: NetworkModule): LastmileApiComponent {
            // Dagger's generated builder throws at build() if networkModule was never set, because
            // it is a declared dependency.
            return DaggerLastmileApiComponent.builder()
				.networkModule(networkModule)
                .build()
        }
    }
}
