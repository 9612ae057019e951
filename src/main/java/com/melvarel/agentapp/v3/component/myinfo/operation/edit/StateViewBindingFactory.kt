package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import com.melvarel.agentapp.databinding.FragmentMyInfoOperationEditBinding

class StateViewBindingFactory : (StateView) -> FragmentMyInfoOperationEditBinding {

    /**
     * Binds to the container view, so use it only once that view exists.
     */
    override fun invoke(viewState: StateView): FragmentMyInfoOperationEditBinding {
        return FragmentMyInfoOperationEditBinding.bind(viewState.getContainerView())
    }

}
