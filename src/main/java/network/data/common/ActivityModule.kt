package network.data.common

import com.melvarel.agentapp.v3.base.Flavor
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import lastmile.shared.android.infra.http.HttpModule
import net.fenvinex.android.architecture.core.ApplicationComponent
import retrofit2.Retrofit

/**
 * Object graph of the data API: its Retrofit (CommonDataModule) and the services made from it.
 * NetworkDataAgentComponent depends on it for the Retrofit.
 */
@Singleton
@Component(
    dependencies = [ApplicationComponent::class, HttpModule::class],
    modules = [CommonDataModule::class]
)
interface ActivityModule {

    fun provideActivity(): Activity2

    fun retrofit(): Retrofit

    @Component.Factory
    interface Factory {
        fun create(
            applicationComponent: ApplicationComponent,
            httpModule: HttpModule,
            @BindsInstance config: CommonDataConfig
        ): ActivityModule
    }

    companion object {
        @JvmStatic
        fun get(applicationComponent: ApplicationComponent, httpModule: HttpModule, flavor: Flavor): ActivityModule {
            return DaggerActivityModule.factory().create(applicationComponent, httpModule, CommonDataConfig(flavor))
        }
    }
}
