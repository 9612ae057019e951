package com.melvarel.agentapp.v3.component.web

import androidx.fragment.app.Fragment

import com.melvarel.agentapp.databinding.FragmentWebBinding

class WebBindingFactory : (Fragment) -> FragmentWebBinding {
    override fun invoke(fragment: Fragment): FragmentWebBinding {
        // Binds to the already inflated view, so calling this before onCreateView returns throws.
        return FragmentWebBinding.bind(fragment.requireView())
    }
}
