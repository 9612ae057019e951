/*
 * Base class for the app's preference screens that handles Dagger injection and the MvRx view
 * contract, and puts the preference list under a toolbar. onAttach injects the fields. onCreate
 * restores the MvRx view id before the superclass runs. onCreateView nests the list built by the
 * superclass inside the fragment_settings layout. onActivityCreated then makes that layout's
 * toolbar the action bar, titled by the subclass's getTitleResId. The host activity must be an
 * AppCompatActivity, because onActivityCreated casts to it.
 */
package com.melvarel.agentapp.v3.component.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.ContentFrameBinding
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceFragmentCompat
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseSettingsFragment : PreferenceFragmentCompat(), MvRxView, HasAndroidInjector {

    /**
     * Filled by AndroidSupportInjection.inject in onAttach. androidInjector() hands it out, so it
     * must not be read before attach.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    // Restores and saves the view id through the instance state
    private val mvrxDelegate = MvRxViewId()

    /**
     * Read through mvrxDelegate, which onCreate restores and onSaveInstanceState saves, so the id
     * stays the same when the fragment is recreated.
     */
    final override val mvrxViewId: String by mvrxDelegate

    /**
     * Uses the view's lifecycle while a view exists and falls back to the fragment's own lifecycle
     * before the view is created or after it is destroyed.
     */
    override val subscriptionLifecycleOwner: LifecycleOwner get() = viewLifecycleOwnerLiveData.value ?: this

    /**
     * Does nothing here, so the invalidate posted from onStart has no effect unless a subclass
     * overrides this.
     */
    override fun invalidate() = Unit

    override fun onAttach(context: Context) {
        // Inject before the superclass attaches
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate is restored before super.onCreate, so mvrxViewId already holds the saved id
        // while the superclass creates the fragment.
        mvrxDelegate.restoreFrom(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxDelegate.saveTo(outState)
    }

    override fun onStart() {
        super.onStart()
        // Requests an invalidate on every start, including each return from the background.
        postInvalidate()
    }

    /**
     * Binds lazily to the fragment's root view. requireView throws if this is read before
     * onCreateView or after the view is destroyed.
     */
    private val binding: ContentFrameBinding by viewBinding<BaseSettingsFragment, ContentFrameBinding> { fragment: BaseSettingsFragment ->
        ContentFrameBinding.bind(fragment.requireView())
    }

    /**
     * Runs after onCreateView, so the toolbar in the binding already exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
                // Each subclass supplies its own title resource through getTitleResId.
                setTitle(getTitleResId())
            }
        }
    }

    @StringRes
    protected abstract fun getTitleResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        val contentFrame = view.findViewById<ViewGroup>(R.id.contentFrame)
        // Passes contentFrame as the container, so the superclass's preference list gets layout
        // params from the frame it is added to.
        contentFrame.addView(super.onCreateView(inflater, contentFrame, savedInstanceState))
        return view
    }
}
