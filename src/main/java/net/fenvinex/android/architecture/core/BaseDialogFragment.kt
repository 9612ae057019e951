/*
 * Gives dialog fragments the same injection and MvRx wiring as BaseFragment. It injects before
 * super.onAttach, keeps the MvRx view id in the saved state across recreation, and asks for an
 * invalidate on every start.
 */
package net.fenvinex.android.architecture.core

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId

/**
 * Dialog counterpart of BaseFragment: injected on attach when the injector map has an entry for
 * it, and an MvRxView whose invalidate does nothing unless overridden.
 */
open class BaseDialogFragment : DialogFragment(), MvRxView {

    private val mvrxViewIdProperty = MvRxViewId()

    override val mvrxViewId: String by mvrxViewIdProperty

    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwnerLiveData.value ?: this

    override fun onAttach(context: Context) {
        Injection.maybeInject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring the id before super.onCreate means the id written in onSaveInstanceState is
        // kept across recreation.
        mvrxViewIdProperty.restoreFrom(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewIdProperty.saveTo(outState)
    }

    override fun onStart() {
        super.onStart()
        // Each time the dialog becomes visible, an override of invalidate renders again from the
        // current state.
        postInvalidate()
    }

    override fun invalidate() {
    }
}
