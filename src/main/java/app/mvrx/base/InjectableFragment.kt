/*
 * Fragment base that receives its Dagger members when attached and returns the injected
 * dispatching injector from androidInjector() for objects it hosts.
 */
package app.mvrx.base

import android.content.Context
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

open class InjectableFragment : MvRxFragment(), HasAndroidInjector {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so androidInjector is filled before any superclass
        // attach code runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
