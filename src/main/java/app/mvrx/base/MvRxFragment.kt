package app.mvrx.base

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.l0
import com.airbnb.mvrx.u
import com.airbnb.mvrx.v
import net.fenvinex.android.architecture.core.CoreFragment

open class MvRxFragment : CoreFragment(), u {
    private val mvrxDelegate = v()
    /**
     * Uses the view's lifecycle while a view exists, otherwise the fragment's own.
     */
    override fun G(): LifecycleOwner = viewLifecycleOwnerLiveData.value ?: this
    fun lifecycleAwareLazy(key: String): l0 =
        super<u>.l(key)


    override fun R1(bundle: Bundle?) {
        super.R1(bundle)
        // The delegate restores its state only after the base class.
        mvrxDelegate.d(bundle)
    }

    override fun c() {}

    final override val mvrxViewId: String by mvrxDelegate

    override fun S1() {
        super.S1()
        Y()
    }

    override fun v1(bundle: Bundle) {
        // The delegate writes its state before the base class saves.
        mvrxDelegate.c(bundle)
        super.v1(bundle)
    }
}
