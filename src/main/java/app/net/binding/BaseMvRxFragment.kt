package app.net.binding

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import net.fenvinex.android.architecture.core.BaseFragment

abstract class BaseMvRxFragment : BaseFragment(), MvRxView {

    // Restores and saves the view id through the instance state
    private val mvrxDelegate = MvRxViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate, so mvrxViewId holds the saved id while super runs.
        mvrxDelegate.restoreFrom(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxDelegate.saveTo(outState)
    }

    override fun onStart() {
        super.onStart()
        postInvalidate()
    }

    final override val mvrxViewId: String by mvrxDelegate

    override fun invalidate() = Unit

    /**
     * Uses this fragment when viewLifecycleOwnerLiveData.value is null.
     */
    override val subscriptionLifecycleOwner: LifecycleOwner get() = viewLifecycleOwnerLiveData.value ?: this
}
