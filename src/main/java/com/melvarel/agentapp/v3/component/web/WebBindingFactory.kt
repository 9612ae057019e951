/*
 * Binds the progress web view layout to a fragment's existing view, so onCreateView must have run
 * first.
 */
package com.melvarel.agentapp.v3.component.web

import androidx.fragment.app.Fragment

import app.ui.binding.ProgressWebViewBinding

class WebBindingFactory : (Fragment) -> ProgressWebViewBinding {
    override fun invoke(fragment: Fragment): ProgressWebViewBinding {
        return ProgressWebViewBinding.bind(fragment.requireView())
    }
}
