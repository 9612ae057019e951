package app.net.binding

import android.os.Bundle
import androidx.lifecycle.o_2
import com.airbnb.mvrx.u
import com.airbnb.mvrx.v

abstract class BaseMvRxFragment : BaseFragment(), u {

    // Restores and saves the view id through the instance state
    private val mvrxDelegate = v()

    override fun v1(savedInstanceState: Bundle?) {
        // Restored before super.v1, so mvrxViewId holds the saved id while super runs.
        mvrxDelegate.c(savedInstanceState)
        super.v1(savedInstanceState)
    }

    override fun R1(outState: Bundle) {
        super.R1(outState)
        mvrxDelegate.d(outState)
    }

    override fun S1() {
        super.S1()
        Y()
    }

    final override val mvrxViewId: String by mvrxDelegate

    override fun c() = Unit

    /**
     * Uses this fragment when a1().f() is null.
     */
    override fun G(): o_2 = a1().f() ?: this
}
