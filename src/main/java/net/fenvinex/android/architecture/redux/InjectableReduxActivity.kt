/*
 * Adds Dagger Android injection to ReduxActivity and exposes the injected dispatcher, so fragments
 * hosted here can be injected through it.
 */
package net.fenvinex.android.architecture.redux

import android.os.Bundle
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

open class InjectableReduxActivity : ReduxActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that androidInjector is set before any restored
        // fragment asks for it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
