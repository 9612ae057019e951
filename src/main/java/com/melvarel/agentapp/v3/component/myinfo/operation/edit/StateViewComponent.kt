/*
 * Builds the dependency bundle for the edit fragment: the factory returns a private implementation
 * that hands fragment, dialog and injector setup to DelegatingFragmentComponent. It supplies the
 * store as a ViewModel scoped to this fragment. It also supplies a lazily built StateView that
 * shares the component's context, strings and progress dialog manager.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentFragmentComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxStateView
import net.fenvinex.android.architecture.redux.core.ReduxComponent
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface StateViewComponent : AgentFragmentComponent<MyInfoOperationEditState> {

    companion object StateViewComponentFactory {
        fun create(activity: MyInfoOperationEditFragment): StateViewComponent {
            return DefaultStateViewComponent(activity)
        }
    }

    private class DefaultStateViewComponent(
        fragment: MyInfoOperationEditFragment
    ) : AgentFragmentComponent.DelegatingFragmentComponent<MyInfoOperationEditState>(
        fragment,
        DialogManager.create(fragment.activity as AppCompatActivity),
        (fragment.requireActivity().application as AgentApplication).injector
    ), StateViewComponent {

        /**
         * This is a getter, so each read asks ViewModelProvider again; the provider returns the
         * same ViewModel for this fragment, so the store survives view re-creation.
         */
        override val extraHandler: ReduxComponent<GlobalState<MyInfoOperationEditState>>
            get() = ViewModelProvider(fragment, viewModelFactory).get(MyInfoOperationEditViewModel::class.java)
                as ReduxComponent<GlobalState<MyInfoOperationEditState>>

        private val stateViewLazy = lazy {
            StateView(contextDelegate, strings, progressDialogManager)
        }

        override val stateView: ReduxStateView<GlobalState<MyInfoOperationEditState>>  by stateViewLazy

    }

}
