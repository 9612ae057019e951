/*
 * Base activity that owns a ReduxStore and forwards actions and dispatches to it. From onCreate
 * until ON_DESTROY it turns each lifecycle event into a UiAction.LifecycleEventAction sent to the
 * store, so observers of actions() see the screen's lifecycle. Navigation arguments come from the
 * "navigation_args" extra of the current intent.
 */
package net.fenvinex.android.architecture.redux

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import net.fenvinex.android.architecture.core.BaseActivity
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ReduxActions
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.architecture.redux.core.ReduxStore

open class ReduxActivity : BaseActivity(), ReduxStore {
    private var lifecycleDisposable: Disposable? = null
    private val store = ReduxStore.Impl()
    val rxLifecycleProvider: LifecycleProvider<Lifecycle.Event> by lazy { AndroidLifecycle.createLifecycleProvider(this) }

    val navigationArgs: Parcelable?
        get() = intent?.run {
            setExtrasClassLoader(ReduxActions::class.java.classLoader)
            // Gives null when the extra is absent, and also when the intent itself is null.
            getParcelableExtra<Parcelable>("navigation_args")
        }

    override fun actions(): Observable<Action> = store.actions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any earlier lifecycle subscription, so a repeated onCreate on the same instance
        // does not dispatch each event twice.
        lifecycleDisposable?.dispose()
        lifecycleDisposable = rxLifecycleProvider.lifecycle()
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                Consumer {
                    dispatch(UiAction.LifecycleEventAction(it))
                },
                CrashReporter::invokeCrash
            )
    }

    open fun dispatch(action: Action) {
        store.dispatch(action)
    }

    fun <T : Parcelable> requireNavigationArgs(clazz: Class<T>): T =
        intent.run {
            setExtrasClassLoader(clazz.classLoader)
            // Throws IllegalArgumentException when the extra is absent.
            requireNotNull(getParcelableExtra<T>("navigation_args"))
        }
}
