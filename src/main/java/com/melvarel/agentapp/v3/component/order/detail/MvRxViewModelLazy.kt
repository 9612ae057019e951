/*
 * Supplies an MvRx view model for a fragment. Each invoke fetches the view model from
 * MvRxViewModelProvider, scoped to the fragment's activity, arguments and the fragment itself, and
 * then subscribes the fragment to its State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class MvRxViewModelLazy<VM : BaseMvRxViewModel<State>>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<VM>,
    private val viewModelKClass: KClass<*>
) : () -> VM {

    // Creates or reuses the view model and re-renders the fragment on every state change.
    override fun invoke(): VM = MvRxViewModelProvider.get(
        viewModelClass.java,
        State::class.java,
        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
        viewModelKClass.java.name
    ).apply { subscribe(fragment) { (fragment as MvRxView).postInvalidate() } }

}
