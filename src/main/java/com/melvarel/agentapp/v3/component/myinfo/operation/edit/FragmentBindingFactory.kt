/*
 * Binds a fragment's root view to the edit-screen binding; requireView throws unless the
 * fragment's view has been created.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import androidx.fragment.app.Fragment

import app.ui.binding.MyInfoOperationEditBinding

class FragmentBindingFactory : (Fragment) -> MyInfoOperationEditBinding {

    override fun invoke(view: Fragment): MyInfoOperationEditBinding {
        return MyInfoOperationEditBinding.bind(view.requireView())
    }

}
