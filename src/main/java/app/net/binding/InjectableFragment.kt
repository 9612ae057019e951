package app.net.binding

import android.content.Context
import javax.inject.Inject

abstract class InjectableFragment : BaseMvRxFragment(), h.b.h_2 {

    @Inject
    lateinit var androidInjector: h.b.f_2<Any>

    override fun m(): h.b.b<Any> {
        return androidInjector
    }


    /**
     * Throws if read before the field is injected, since lateinit starts unset.
     */
    override fun s1(context: Context) {
        // Inject before the superclass attaches
        h.b.i.a.b(this)
        super.s1(context)
    }
}
