/*
 * Fragment base that keeps a ReduxStore.Delegate and forwards its action stream and dispatching to
 * it. From onCreate it turns each lifecycle event into a UiAction.LifecycleEventAction dispatched
 * through that delegate. Navigation arguments live in the fragment's arguments bundle:
 * setNavigationArgs replaces its contents, and getNavigationArgs reads the Parcelable stored under
 * "navigation_args".
 */
package net.fenvinex.android.architecture.redux

import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.BaseFragment
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.architecture.redux.core.ReduxStore

open class ReduxFragment : BaseFragment(), ReduxStore {

    private val store = ReduxStore.Delegate()

    private var subscription: Disposable? = null

    val rxLifecycleProvider by lazy { AndroidLifecycle.createLifecycleProvider(this) }

    override fun actions(): Observable<Action> = store.actions()

    open fun dispatch(action: Action) = store.dispatch(action)

    open fun setNavigationArgs(navigationArgs: Bundle?) {
        // Fails with IllegalArgumentException when the fragment has no arguments bundle.
        val args = requireNotNull(arguments)
        args.clear()
        if (navigationArgs != null) {
            args.putAll(navigationArgs)
        }
    }

    open fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean = false

    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> getNavigationArgs(clazz: Class<T>): T {
        val bundle: Bundle = requireNotNull(arguments)
        // Lets the bundle unmarshal the caller's Parcelable class; a missing entry then fails
        // requireNotNull.
        bundle.classLoader = clazz.classLoader
        val parcelable = requireNotNull(bundle.getParcelable<Parcelable>("navigation_args"))
        return parcelable as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any earlier subscription before binding a new one that ends at ON_DESTROY; stream
        // errors go to CrashReporter.
        subscription?.dispose()
        subscription = rxLifecycleProvider.lifecycle()
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({ dispatch(UiAction.LifecycleEventAction(it)) },
                { CrashReporter.invokeCrash(it) })
    }
}
