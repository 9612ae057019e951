/*
 * Declares the application-wide Dagger component and the code that assembles it. createComponent
 * builds the external dependency objects in the order their arguments need. It passes each one to
 * its builder setter, builds the component, and then stores it in a ComponentHolder that two of
 * those dependencies already hold. The holder lets them call sharedService and
 * getAgentInfraService on a component that does not yet exist when they are created. Those calls
 * work only after createComponent assigns the component.
 */
package com.melvarel.agentapp.v3.base

import com.melvarel.agentapp.BuildConfig
import app.agent.core.data.remote.network.NetworkModule
import com.melvarel.agentapp.v3.common.service.ServiceFactory
import com.melvarel.agentapp.v3.common.service.abtest.AbTestModule
import com.melvarel.agentapp.v3.common.service.imageupload.ImageUploadModule
import com.melvarel.agentapp.v3.common.service.infra.kosha.KoshaModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import network.data.agent.NetworkDataAgentComponent
import network.data.common.ActivityModule
import lastmile.shared.android.infra.domain.network.AgentInfraService
import lastmile.shared.android.infra.domain.network.InfraComponentProvider
import lastmile.shared.android.infra.domain.router.RouterModule
import lastmile.shared.android.infra.http.HttpModule
import net.fenvinex.android.architecture.core.ApplicationComponent
import net.fenvinex.android.lastmile.common.base.CommonComponentProvider
import net.fenvinex.android.lastmile.common.base.ServiceDependencies
import net.fenvinex.android.lastmile.common.common.service.SharedService

/**
 * The seven dependencies listed here are supplied through the builder setters below. The listed
 * modules have no setter in this builder.
 */
@Singleton
@Component(
    dependencies = [CommonComponentProvider::class, ApplicationComponent::class, HttpModule::class, NetworkModule::class,
        RouterModule::class, ActivityModule::class, NetworkDataAgentComponent::class],
    modules = [AndroidSupportInjectionModule::class, AppModule::class, ServiceFactory::class, ImageUploadModule::class,
        KoshaModule::class, AbTestModule::class, AgentBindings::class]
)
/**
 * As an AndroidInjector for AgentApplication, the component can inject the application instance.
 */
interface AppComponent : AndroidInjector<AgentApplication>, AgentDependencies, InfraComponentProvider,
    ServiceDependencies {
    /**
     * Every dependency setter must be called before build(), because Dagger's builder rejects a
     * missing component dependency. setApplication binds the instance itself, which makes
     * AgentApplication injectable, as AppModule.provideStore requires.
     */
    @Component.Builder
    interface AppComponentBuilder {
        fun setBaseModule(baseModule: CommonComponentProvider): AppComponentBuilder

        fun setCoreModule(coreModule: ApplicationComponent): AppComponentBuilder
        fun setNetworkModule(networkModule: HttpModule): AppComponentBuilder

        @BindsInstance
        fun setApplication(application: AgentApplication): AppComponentBuilder

        fun setComponentModule(infra: NetworkModule): AppComponentBuilder

        fun setRouterModule(routerModule: RouterModule): AppComponentBuilder

        fun setRepositoryModule(repositoryModule: ActivityModule): AppComponentBuilder

        fun setActionModule(actionModule: NetworkDataAgentComponent): AppComponentBuilder

        fun build(): AppComponent
    }

    companion object {

        fun createComponent(application: AgentApplication): AppComponent {
            val componentHolder = ComponentHolder()

            // Built first because every other dependency below is derived from it, directly or
            // through another dependency. The literal arguments are passed as they stand.
            val applicationComponent: ApplicationComponent = ApplicationComponent.get(
                application,
                false, "release", "prod", BuildConfig.DEBUG_ENV,
                "agent",
                455,
                "3.40.5"
            )

            val httpModule = HttpModule.get(applicationComponent)

            // Receives the holder while its component is still unset. Any call through the holder
            // before the component is assigned throws UninitializedPropertyAccessException.
            val networkModule = NetworkModule.get(
                applicationComponent,
                httpModule,
                FlavorKt.toFlavorConfig("prod"),
                componentHolder
            )
            val routerModule: RouterModule = RouterModule.get(
                networkModule
            )

            // Uses the same "prod" literal as the flavor config above, so the network and
            // repository modules are built for one flavor value.
            val repositoryModule =
                ActivityModule.get(
                    applicationComponent,
                    httpModule,
                    FlavorKt.toFlavor("prod")
                )

            val actionModule =
                NetworkDataAgentComponent.create(
                    repositoryModule
                )

            // Also receives the unset holder, so the same rule applies: no forwarding call may
            // happen during createComponent.
            val baseModule = CommonComponentProvider.createComponent(
                applicationComponent,
                networkModule,
                repositoryModule,
                componentHolder
            )

            val builder = DaggerAppComponent.builder()
            builder.setApplication(application)
            builder.setCoreModule(applicationComponent)
            builder.setBaseModule(baseModule)
            builder.setNetworkModule(httpModule)
            builder.setComponentModule(networkModule)
            builder.setRouterModule(routerModule)
            builder.setRepositoryModule(repositoryModule)
            builder.setActionModule(actionModule)
            val appComponent = builder.build()

            // Assigned only after build(). This closes the loop between the component and the
            // dependencies that were given the holder.
            componentHolder.component = appComponent

            return appComponent
        }

        /**
         * Lets the modules reach the component before it is built.
         */
        private class ComponentHolder : ServiceDependencies, InfraComponentProvider {
            /**
             * lateinit: reading it before assignment throws UninitializedPropertyAccessException,
             * and both forwarding methods pass that exception on.
             */
            lateinit var component: AppComponent

            override fun sharedService(): SharedService {
                return component.sharedService()
            }

            override fun getAgentInfraService(): AgentInfraService {
                return component.getAgentInfraService()
            }
        }
    }
}
