package com.melvarel.agentapp.v3.component.order.list.container.auto

import androidx.fragment.app.Fragment
import com.melvarel.agentapp.databinding.FragmentAutoMiviRioBinding

/**
 * Binds to the fragment's existing view; requireView throws outside the view's lifetime.
 */
internal class BindingFactory : (Fragment) -> FragmentAutoMiviRioBinding {
    override fun invoke(fragment: Fragment): FragmentAutoMiviRioBinding =
        FragmentAutoMiviRioBinding.bind(fragment.requireView())
}
