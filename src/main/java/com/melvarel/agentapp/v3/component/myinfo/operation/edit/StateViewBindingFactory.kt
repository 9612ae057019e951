/*
 * Binds the state view's container view to the edit-screen binding, so StateView can reach its
 * widgets lazily through LazyViewBindingProperty.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import app.ui.binding.MyInfoOperationEditBinding

class StateViewBindingFactory : (StateView) -> MyInfoOperationEditBinding {

    override fun invoke(viewState: StateView): MyInfoOperationEditBinding {
        return MyInfoOperationEditBinding.bind(viewState.getContainerView())
    }

}
