/*
 * get returns a module that owns one RemoteTimeRepository and one lazily built OkHttpClient. Every
 * response that client receives from the network passes through the repository's network
 * interceptor.
 */
package lastmile.shared.android.infra.http

import javax.inject.Named
import net.fenvinex.android.architecture.core.ApplicationComponent
import okhttp3.OkHttpClient
import shared.core.data.remote.time.RemoteTimeRepository

/**
 * The base HTTP client every API client of the app is derived from (each adds its own interceptors
 * and timeouts through newBuilder, so they share one connection pool), and the server clock its
 * answers keep.
 */
interface HttpModule {
    /** The same client that NetworkModule.context() gives; named so the app's graph has one OkHttpClient. */
    @Named("http")
    fun okHttpClient(): OkHttpClient

    fun remoteTimeRepository(): RemoteTimeRepository

    companion object {
        /**
         * applicationComponent is ignored, and each call makes a new module with its own client
         * and clock.
         */
        @Suppress("UNUSED_PARAMETER")
        fun get(applicationComponent: ApplicationComponent): HttpModule = DefaultHttpModule()
    }
}

private class DefaultHttpModule : HttpModule {
    /**
     * Created with the module, so it exists before the client that uses its interceptor.
     */
    private val remoteTimeRepository = RemoteTimeRepository()

    /**
     * Built on the first okHttpClient call; later calls return the same instance.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addNetworkInterceptor(remoteTimeRepository.interceptor)
            .build()
    }

    /**
     * Always the same lazily built instance for this module.
     */
    override fun okHttpClient(): OkHttpClient = client

    override fun remoteTimeRepository(): RemoteTimeRepository = remoteTimeRepository
}
