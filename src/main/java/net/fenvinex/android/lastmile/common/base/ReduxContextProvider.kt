/*
 * Adds Redux parts to the fragment context provider: a state view, an extra handler and a
 * component that receives actions. All of them are lazy and build on one fragment-based
 * ContextDelegate, so nothing is created until first use.
 */
package net.fenvinex.android.lastmile.common.base

import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxComponent
import net.fenvinex.android.architecture.redux.core.ReduxExtraHandler
import net.fenvinex.android.architecture.redux.core.ReduxStateView

interface ReduxContextProvider<T> : net.fenvinex.android.lastmile.common.base.ContextProvider {
    val reduxDelegate: ReduxExtraHandler
    val extraHandler: ReduxComponent<GlobalState<T>>
    val stateView: ReduxStateView<GlobalState<T>>

    abstract class ReduxFragmentContextProvider<T : Any>(fragment: Fragment, dialogManager: net.fenvinex.android.lastmile.common.common.service.DialogManager) : net.fenvinex.android.lastmile.common.base.ContextProvider.FragmentContextProvider(fragment, dialogManager), net.fenvinex.android.lastmile.common.base.ReduxContextProvider<T> {
        val contextDelegate: net.fenvinex.android.architecture.redux.core.ContextDelegate by lazy { net.fenvinex.android.architecture.redux.core.ContextDelegate.createFragmentDelegate(fragment) }
        // Each provider builds its own CommonViewModel with no NetworkMonitor, so its mapActions
        // passes actions through without connectivity handling.
        private val viewModel: net.fenvinex.android.lastmile.common.base.CommonViewModel<T> by lazy { net.fenvinex.android.lastmile.common.base.CommonViewModel<T>() }
        val lifecycleProvider by lazy {
            com.trello.lifecycle2.android.lifecycle.AndroidLifecycle.createLifecycleProvider(contextDelegate.getLifecycleOwner())
        }

        // The state view renders through the shared contextDelegate and draws progress dialogs
        // with the lazily built progressDialogManager from FragmentContextProvider.
        override val stateView: ReduxStateView<GlobalState<T>> by lazy { net.fenvinex.android.lastmile.common.base.CommonReduxStateView<T>(delegate = contextDelegate, resources = strings, progressDialogManager = progressDialogManager) }

        private val commonExtraHandler by lazy {
            // Toasts go through the toaster from BaseContextProvider, and the lifecycle provider
            // is tied to the delegate's lifecycle owner.
            net.fenvinex.android.lastmile.common.base.CommonReduxExtraHandler(delegate = contextDelegate, resources = strings, toastService = toaster, lifecycleSupplier = lifecycleProvider)
        }

        // Every read returns the same lazily created view model, so all callers share one reducer
        // and its state.
        override val extraHandler: net.fenvinex.android.architecture.redux.core.ReduxComponent<GlobalState<T>>
            get() = viewModel
    }
}
