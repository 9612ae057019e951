/*
 * Dagger wiring for the app layer. AgentBindings maps supertypes to the app's own implementations,
 * puts one WorkerCreator per worker class into a map keyed by WorkerKey, and builds the
 * AgentInfraService from the TokenProvider; its includes pull in every screen injector.
 * FragmentScreenModule and ActivityScreenModule include the same two modules. They differ only in
 * how the AppCompatActivity is reached: the fragment module derives it from the bound Fragment.
 */
package com.melvarel.agentapp.v3.base

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.work.ListenableWorker
import app.agent.core.data.remote.service.TokenProvider
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.android.ConfirmEnforcedAssignWorker
import com.melvarel.agentapp.v3.common.service.android.ConfirmEnforcedAssignWorkerCreator
import com.melvarel.agentapp.v3.common.service.android.DeviceRegistrationWorker
import com.melvarel.agentapp.v3.common.service.android.DeviceRegistrationWorkerCreator
import com.melvarel.agentapp.v3.common.service.android.ExperimentConfigSyncWorker
import com.melvarel.agentapp.v3.common.service.android.ExperimentConfigSyncWorkerCreator
import com.melvarel.agentapp.v3.common.service.android.LocalConfigLoggingWorker
import com.melvarel.agentapp.v3.common.service.android.LocalConfigLoggingWorkerCreator
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import kotlin.reflect.KClass
import lastmile.shared.android.infra.domain.network.AgentInfraService
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigService

/** Keys AgentWorkerFactory's map of worker creators by worker class. */
@MapKey
annotation class WorkerKey(val value: KClass<out ListenableWorker>)

/**
 * The application's own bindings: the Application, the creators of the app's workers, and the
 * injectors of the screens and services (AgentInjectors).
 */
@Module(includes = [AgentInjectors::class])
abstract class AgentBindings {

    /**
     * Requests for Application receive the AgentApplication instance; AgentApplication itself must
     * be obtainable in the graph, or Dagger fails at compile time.
     */
    @Binds
    abstract fun application(application: AgentApplication): Application

    /** The remote config service that the shared components reach through the app (sharedService). */
    @Binds
    abstract fun sharedService(remoteConfig: RemoteConfig): RemoteConfigService

    /**
     * Dagger unwraps WorkerKey's single value, so the map key is the worker's Class; a second
     * entry for the same class fails the build.
     */
    @Binds
    @IntoMap
    @WorkerKey(ConfirmEnforcedAssignWorker::class)
    abstract fun confirmEnforcedAssignWorker(creator: ConfirmEnforcedAssignWorkerCreator): WorkerCreator

    /**
     * A worker class with no entry here finds no creator in the map.
     */
    @Binds
    @IntoMap
    @WorkerKey(DeviceRegistrationWorker::class)
    abstract fun deviceRegistrationWorker(creator: DeviceRegistrationWorkerCreator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(ExperimentConfigSyncWorker::class)
    abstract fun experimentConfigSyncWorker(creator: ExperimentConfigSyncWorkerCreator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(LocalConfigLoggingWorker::class)
    abstract fun localConfigLoggingWorker(creator: LocalConfigLoggingWorkerCreator): WorkerCreator

    companion object {
        /** The signed-in agent's session, lent to the shared network layer. */
        @Provides
        @JvmStatic
        fun agentInfraService(tokenProvider: TokenProvider): AgentInfraService = AgentInfraService.create(tokenProvider)
    }
}

/**
 * What a fragment's injected members take from its activity: dialogs, progress, toasts and the
 * error handler. Each fragment's subcomponent binds its fragment as Fragment.
 */
@Module(includes = [net.fenvinex.android.lastmile.common.base.ServiceFactory::class, ActivityComponentFactory::class])
class FragmentScreenModule {
    /**
     * requireActivity throws when the fragment is detached, and the cast throws when the host is
     * not an AppCompatActivity, so injection must happen while the fragment is attached to such a
     * host. The provider is unscoped, so it reads the host again on each request.
     */
    @Provides
    fun activity(fragment: Fragment): AppCompatActivity = fragment.requireActivity() as AppCompatActivity
}

/** The same for an activity; each activity's subcomponent binds its activity as AppCompatActivity. */
@Module(includes = [net.fenvinex.android.lastmile.common.base.ServiceFactory::class, ActivityComponentFactory::class])
class ActivityScreenModule
