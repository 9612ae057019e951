package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import app.ui.binding.LicenseInfoBinding2

class StateViewBindingFactory : (StateView) -> LicenseInfoBinding2 {

    /**
     * Binds to the container view, so use it only once that view exists.
     */
    override fun invoke(viewState: StateView): LicenseInfoBinding2 {
        return LicenseInfoBinding2.bind(viewState.getContainerView())
    }

}
