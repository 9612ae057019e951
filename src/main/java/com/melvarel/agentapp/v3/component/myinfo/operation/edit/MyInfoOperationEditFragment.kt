/*
 * Hosts the operation-info edit screen: it inflates the layout, sets the toolbar as the action
 * bar, and in onActivityCreated wires a component's redux delegate and state view to a store. The
 * store starts with a state built from the navigation args' agent and a merged stream of delegate,
 * view and fragment events. The store's extras and state streams are then bound back to the
 * delegate and the view. Those bindings are held in one disposable, which is replaced on each
 * re-creation and released in onDestroyView.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import com.melvarel.agentapp.R.layout
import com.melvarel.agentapp.R.string
import com.melvarel.agentapp.v3.common.service.AppScreen

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class MyInfoOperationEditFragment : ReduxFragment() {

    /**
     * Lazy, so the component, which reads the fragment's activity and application, is built only
     * on first use in onActivityCreated, once both exist.
     */
    private val componentLazy = lazy { StateViewComponent.create(this) }

    private val component: StateViewComponent by componentLazy

    private val binding by viewBinding(FragmentBindingFactory())

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppScreen.MyInfoEditOpsScreen.trackWithFragmentLifecycle(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layout.fragment_my_info_operation_edit, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = getActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(string.myinfo_edit_title)
        }

        val args = getNavigationArgs(MyInfoOperationEditArgs::class.java)

        with(component) {

            lifecycle.run {
                // The delegate and view observe the component's lifecycle, and that is what
                // triggers StateView's ON_CREATE and ON_PAUSE handlers.
                addObserver(reduxDelegate)
                addObserver(stateView)
            }

            val store = extraHandler

            val state = GlobalState(MyInfoOperationEditState(agent = args.agent))
            val events = Observable.mergeArray(
                reduxDelegate.events,
                stateView.events,
                this@MyInfoOperationEditFragment.events
            )
            store.start(state, events)

            val disposable = disposable

            // Disposes any bindings left from an earlier onActivityCreated before new ones replace
            // them, so old subscriptions don't keep feeding views.
            disposable?.dispose()

            // Connect the delegate and the view to the store's outputs
            this@MyInfoOperationEditFragment.disposable = CompositeDisposable(
                reduxDelegate.bind(extraHandler.extras),
                stateView.bind(extraHandler.state)
            )

        }
    }

    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }
}
