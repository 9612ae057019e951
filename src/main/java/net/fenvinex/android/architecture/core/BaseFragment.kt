/*
 * Base fragment that injects before super.onAttach, keeps its MvRx view id in the saved state, and
 * asks for an invalidate each time it starts. Subclasses render state by overriding invalidate.
 */
package net.fenvinex.android.architecture.core

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId

/**
 * Base of the app's fragments. Members are injected on attach when the injector map has an entry
 * for the fragment, and the fragment is an MvRxView, so its view models can be subscribed to;
 * invalidate does nothing unless overridden.
 */
open class BaseFragment : Fragment(), MvRxView {

    private val mvrxViewIdProperty = MvRxViewId()

    override val mvrxViewId: String by mvrxViewIdProperty

    /**
     * The view's lifecycle while a view exists, otherwise the fragment's own.
     */
    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwnerLiveData.value ?: this

    override fun onAttach(context: Context) {
        // Members are injected before the framework's attach work and before onCreate. Injection
        // skips fragments that inject themselves.
        Injection.maybeInject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mvrxViewIdProperty.restoreFrom(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is saved after super into the same bundle that restoreFrom reads in onCreate.
        mvrxViewIdProperty.saveTo(outState)
    }

    override fun onStart() {
        super.onStart()
        // Asks for an invalidate on every start, so the screen renders again from current state
        // after returning from the background.
        postInvalidate()
    }

    override fun invalidate() {
    }
}
