/*
 * Defines a fragment-level component that is both a redux context provider and an AppComponent.
 * Its open base class forwards the AppComponent members to an application-level instance and
 * builds the redux extra handler from services it can reach.
 */
package com.melvarel.agentapp.v3.base

import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.redux.core.ReduxExtraHandler
import net.fenvinex.android.lastmile.common.base.ReduxContextProvider
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface AgentFragmentComponent<STATE : Any> : ReduxContextProvider<STATE>, AppComponent {
    open class DelegatingFragmentComponent<T : Any>(
        fragment: Fragment,
        dialogManager: DialogManager,
        applicationInject: AppComponent
    ) : ReduxContextProvider.ReduxFragmentContextProvider<T>(fragment, dialogManager),
        AgentFragmentComponent<T>,
        AppComponent by applicationInject {

        init {
            // Created but never read
            lazy { ErrorHandler.create(context, dialogManager, toaster, accountManager) }
        }

        /**
         * The handler is built lazily on first access. The context delegate, strings, toaster,
         * lifecycle provider and account manager are read at that moment, not during construction,
         * and later accesses return the same handler.
         */
        override val reduxDelegate: ReduxExtraHandler by lazy {
            AgentExtraHandler(
                contextDelegate = contextDelegate,
                stringProvider = strings,
                dialogManager = dialogManager,
                toaster = toaster,
                rxLifecycleProvider = lifecycleProvider,
                accountManager = accountManager
            )
        }
    }
}
