/*
 * Hosts the basic-info edit screen. It inflates the layout, installs the toolbar as the action
 * bar, and wires a redux loop once the activity exists. The agent from the navigation args seeds
 * the initial State. The view model is started with that state and a merged stream of events from
 * the delegate, the state view and the fragment itself. Its extras and state streams are then
 * bound back into the delegate and the state view. Both bindings are held in one disposable that
 * is released when the view is destroyed.
 */
package com.melvarel.agentapp.v3.component.myinfo.basic.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.RegistrationInfoBinding
import com.melvarel.agentapp.v3.common.service.AppScreen
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

/**
 * 내정보 > 기본 정보 수정 화면
 */

class MyInfoBasicEditFragment : ReduxFragment() {
    /**
     * Resolved against the fragment's root view through FragmentBindingProvider, so it can only be
     * read while the view exists.
     */
    private val binding: RegistrationInfoBinding by viewBinding(FragmentBindingProvider())
    /**
     * Lazy so that every access in this fragment reaches the same component, and with it the same
     * stateView instance.
     */
    private val component by lazy { BasicEditComponent.create(this) }
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppScreen.MyInfoEditBasicScreen.trackWithFragmentLifecycle(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_info_basic_edit, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ActionBar
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setTitle(R.string.myinfo_edit_title)
        }

        val args = getNavigationArgs(MyInfoBasicEditArgs::class.java)

        // redux 설정
        lifecycle.addObserver(component.reduxDelegate)
        lifecycle.addObserver(component.stateView)
        val extraHandler = component.extraHandler
        val globalState = GlobalState(State(args.agent))
        val globalEvent = Observable.mergeArray(
            component.reduxDelegate.events,
            component.stateView.events,
            events
        )
        // The handler is started before the bindings below subscribe to its extras and state
        // streams.
        extraHandler.start(globalState, globalEvent)
        // This method can run again when the view is recreated, so the previous bindings are
        // disposed first to avoid binding the same streams twice.
        subscription?.dispose()
        subscription = CompositeDisposable(
            component.reduxDelegate.bind(component.extraHandler.extras),
            component.stateView.bind(component.extraHandler.state)
        )
    }

    override fun onDestroyView() {
        // Disposed before super so that no stream pushes into views that are being torn down.
        subscription?.dispose()
        subscription = null
        super.onDestroyView()
    }

    /**
     * Binds against requireView, which throws if the fragment has no view yet.
     */
    class FragmentBindingProvider : (Fragment) -> RegistrationInfoBinding {
        override fun invoke(p: Fragment): RegistrationInfoBinding {
            return RegistrationInfoBinding.bind(p.requireView())
        }
    }
}
