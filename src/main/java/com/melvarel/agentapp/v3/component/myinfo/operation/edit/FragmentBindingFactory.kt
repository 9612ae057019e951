package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import androidx.fragment.app.Fragment

import app.ui.binding.LicenseInfoBinding2

class FragmentBindingFactory : (Fragment) -> LicenseInfoBinding2 {

    /**
     * requireView throws IllegalStateException when the fragment has no view, so use this only
     * after onCreateView has returned.
     */
    override fun invoke(view: Fragment): LicenseInfoBinding2 {
        return LicenseInfoBinding2.bind(view.requireView())
    }

}
