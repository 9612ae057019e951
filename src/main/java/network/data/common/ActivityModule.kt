/*
 * get builds the data API objects by hand from CommonDataModule's providers and returns them
 * behind this interface. The Retrofit and the service are both lazy, so nothing is built until
 * first use, and each is built once per object that get returns.
 */
package network.data.common

import com.melvarel.agentapp.v3.base.Flavor
import lastmile.shared.android.infra.http.HttpModule
import net.fenvinex.android.architecture.core.ApplicationComponent
import retrofit2.Retrofit

/**
 * The data API's graph: its Retrofit, built by CommonDataModule's providers, and the services made
 * from it. NetworkDataAgentComponent depends on it for the Retrofit.
 */
interface ActivityModule {

    fun provideActivity(): CommonDataInfraService

    fun retrofit(): Retrofit

    companion object {
        @JvmStatic
        fun get(applicationComponent: ApplicationComponent, httpModule: HttpModule, flavor: Flavor): ActivityModule {
            // Each get call makes a new module, so two calls produce two separate Retrofits.
            val module = CommonDataModule()
            val context = applicationComponent.provideContext()
            val retrofit: Retrofit by lazy {
                // The OkHttp client is made from the shared client of httpModule and the API key
                // read through the context.
                module.provideRetrofit(
                    CommonDataConfig(flavor),
                    module.provideOkHttpClient(httpModule.okHttpClient(), module.provideApiKey(context)),
                    module.provideMoshi(),
                    module.provideErrorHandler(context)
                )
            }
            // Uses the same lazy retrofit, so the first request for the service builds the
            // Retrofit if needed.
            val activity: CommonDataInfraService by lazy { module.provideCommonDataInfraService(retrofit) }
            return object : ActivityModule {
                override fun provideActivity(): CommonDataInfraService = activity

                override fun retrofit(): Retrofit = retrofit
            }
        }
    }
}
