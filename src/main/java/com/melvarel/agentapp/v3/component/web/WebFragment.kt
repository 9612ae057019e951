/*
 * Hosts a web page screen driven by a Redux store. onCreate registers screen tracking and
 * onCreateView inflates the layout. onActivityCreated then sets up the toolbar and back handling,
 * builds the initial state from the navigation args, starts the store and binds the renderer and
 * effect handler to it. Pages marked authRequired start as TokenRequired and dispatch
 * RequestToken, which WebViewModel turns into a ContentChanged carrying the token. The bindings
 * are kept in disposable and released in onDestroyView.
 */
package com.melvarel.agentapp.v3.component.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import com.melvarel.agentapp.R
import app.ui.binding.ProgressWebViewBinding
import com.melvarel.agentapp.v3.common.model.WebParam
import com.melvarel.agentapp.v3.common.service.AppScreen

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.GlobalState

class WebFragment : ReduxFragment() {

    private val binding by viewBinding<WebFragment, ProgressWebViewBinding>(WebBindingFactory())

    private val viewModel by lazy {
        WebComponent.from(this)
    }

    private val webArgs by lazy {
        getNavigationArgs(WebArgs::class.java)
    }

    /**
     * Starts disabled, so back works as usual until the callback is enabled; once enabled, back
     * steps through the web view's history.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = this@WebFragment.binding.webView.goBack()
    }

    /**
     * Holds the renderer and effect handler subscriptions for the current view, and is null while
     * no view is bound.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().let {
            it.onBackPressedDispatcher.addCallback(this, backPressCallback)

            (it as AppCompatActivity).apply {
                setSupportActionBar(binding.toolbar)
                supportActionBar?.apply {
                    setDisplayShowTitleEnabled(true)
                    setDisplayShowHomeEnabled(true)
                    setDisplayHomeAsUpEnabled(true)
                }
            }
        }

        // Pages that need authentication wait for an access token before loading
        val content = if (webArgs.authRequired) WebState.Content.TokenRequired else WebState.Content.Page(webArgs.param)
        val initialState = GlobalState(WebState(webArgs.title, content))
        val component = viewModel
        lifecycle.apply {
            addObserver(component.renderer)
            addObserver(component.effectHandler)
            addObserver(component.lifecycleObserver)
        }
        // Events from the renderer, the effect handler and the fragment itself are merged into the
        // single stream the store consumes.
        component.store.start(
            initialState,
            Observable.mergeArray(component.renderer.events, component.effectHandler.events, events)
        )
        // Drops bindings from an earlier call so a repeated onActivityCreated does not leave duplicate
        // subscriptions.
        disposable?.dispose()
        disposable = CompositeDisposable(
            component.renderer.bind(component.store.state),
            component.effectHandler.bind(component.store.extras)
        )
        // The request is sent only after the store has started and its outputs are bound, so a
        // running store is there to handle it.
        if (initialState.subState.content is WebState.Content.TokenRequired) {
            dispatch(WebEvent.RequestToken(webArgs.param))
        }
    }

    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracks the screen under its title and a summary of the request. For example, GET to /pay
        // with params a=1 and b=2 gives [GET]/pay?a=1&b=2. With no params the ? prefix still
        // appears, and non-URL params give none.
        AppScreen.WebViewScreen(webArgs.title, webArgs.param.let { param ->
            when(param) {
                is WebParam.FromUrl -> "[${param.method.name}]${param.url}${param.params.entries.joinToString("&", "?", transform = ParamFormatter)}"
                else -> "none"
            }
        }).trackWithFragmentLifecycle(this)
    }
}
