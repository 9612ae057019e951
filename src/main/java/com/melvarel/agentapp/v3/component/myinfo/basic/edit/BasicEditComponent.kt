/*
 * Builds the dependency component for the basic-info edit screen. The factory wraps the fragment
 * in a private implementation, which hands the delegating base the fragment, a dialog manager for
 * the fragment's activity and the application's injector. The fragment then reads stateView and
 * extraHandler from the component to wire its redux loop.
 */
package com.melvarel.agentapp.v3.component.myinfo.basic.edit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentFragmentComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxComponent
import net.fenvinex.android.architecture.redux.core.ReduxStateView
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface BasicEditComponent : AgentFragmentComponent<State> {
    companion object BasicEditComponentFactory {
        fun create(fragment: MyInfoBasicEditFragment): BasicEditComponent {
            return BasicEditComponentImpl(fragment)
        }
    }

    private class BasicEditComponentImpl(
        fragment: MyInfoBasicEditFragment
    ) : AgentFragmentComponent.DelegatingFragmentComponent<State>(
        fragment = fragment,
        dialogManager = DialogManager.create(fragment.activity as AppCompatActivity),
        applicationInject = (fragment.requireActivity().application as AgentApplication).injector
    ), BasicEditComponent {
        /**
         * Lazy, so stateView returns one instance that the fragment observes and subscribes to.
         */
        override val stateView: ReduxStateView<GlobalState<State>> by lazy {
            // The context delegate, string provider and progress dialog manager all come from the
            // delegating base and are passed straight through to the view.
            StateView(
                contextDelegate = contextDelegate,
                stringProvider = strings,
                progressDialogManager = progressDialogManager
            )
        }

        /**
         * This is a getter, so ViewModelProvider is asked on every read, but it returns the one
         * MyInfoBasicEditViewModel kept in the fragment's store, so repeated reads share the same
         * handler.
         */
        override val extraHandler: ReduxComponent<GlobalState<State>>
            get() {
            return ViewModelProvider(fragment, viewModelFactory)[MyInfoBasicEditViewModel::class.java]
        }
    }
}
