/*
 * Builds the tab-screen binding from a fragment's existing root view, and throws if the fragment
 * has no view yet.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import androidx.fragment.app.Fragment
import app.ui.binding.MainTabsBinding

internal class BindingFactory : (Fragment) -> MainTabsBinding {
    override fun invoke(fragment: Fragment): MainTabsBinding =
        MainTabsBinding.bind(fragment.requireView())
}
