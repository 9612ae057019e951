/*
 * Fragment base that adds the MvRx view contract to BaseFragment. It keeps a view id that survives
 * state saving and restoring, and schedules a redraw on each start. invalidate does nothing here,
 * so subclasses supply the drawing.
 */
package app.mvrx.base

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import com.airbnb.mvrx.UniqueOnly
import net.fenvinex.android.architecture.core.BaseFragment

open class MvRxFragment : BaseFragment(), MvRxView {
    private val mvrxDelegate = MvRxViewId()
    /**
     * Uses the view's lifecycle while a view exists and falls back to the fragment itself, for
     * example before onCreateView or after the view is destroyed.
     */
    override val subscriptionLifecycleOwner: LifecycleOwner get() = viewLifecycleOwnerLiveData.value ?: this
    fun lifecycleAwareLazy(key: String): UniqueOnly =
        super<MvRxView>.uniqueOnly(key)


    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        mvrxDelegate.saveTo(bundle)
    }

    override fun invalidate() {}

    final override val mvrxViewId: String by mvrxDelegate

    override fun onStart() {
        super.onStart()
        postInvalidate()
    }

    override fun onCreate(bundle: Bundle?) {
        // The saved id is restored before anything else, and onSaveInstanceState writes it back,
        // so a recreated fragment keeps the same mvrxViewId.
        mvrxDelegate.restoreFrom(bundle)
        super.onCreate(bundle)
    }
}
