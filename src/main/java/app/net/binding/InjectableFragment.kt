/*
 * Adds Dagger injection to the MvRx fragment base: onAttach fills the @Inject fields, and the
 * injected androidInjector then serves child fragments through androidInjector().
 */
package app.net.binding

import android.content.Context
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class InjectableFragment : BaseMvRxFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }


    override fun onAttach(context: Context) {
        // Inject before the superclass attaches
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
