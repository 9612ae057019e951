package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import androidx.fragment.app.Fragment

import com.melvarel.agentapp.databinding.FragmentMyInfoOperationEditBinding

class FragmentBindingFactory : (Fragment) -> FragmentMyInfoOperationEditBinding {

    /**
     * requireView throws IllegalStateException when the fragment has no view, so use this only
     * after onCreateView has returned.
     */
    override fun invoke(view: Fragment): FragmentMyInfoOperationEditBinding {
        return FragmentMyInfoOperationEditBinding.bind(view.requireView())
    }

}
