/*
 * Wires the web screen's redux pieces to one fragment: WebComponent.from builds a renderer, an
 * effect handler and a store. The renderer and the effect handler share one ContextDelegate, which
 * is also exposed as the lifecycle observer. The renderer sets up the WebView's clients on
 * ON_CREATE, then redraws only the parts of WebState that changed. A content change to a Page
 * loads it: cookies first, then a GET with a query and a Bearer header, a form POST, or inline
 * data. Progress the WebView reports goes back as WebEvent.ProgressChanged and returns as state
 * that moves and hides the bar.
 */
package com.melvarel.agentapp.v3.component.web

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import app.agent.core.data.remote.infra.TokenCredentials
import app.ui.binding.ProgressWebViewBinding
import app.ui.widget.IntentWebViewClient
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentExtraHandler
import com.melvarel.agentapp.v3.base.ViewModelFactory
import com.melvarel.agentapp.v3.common.model.WebParam
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import net.fenvinex.android.architecture.redux.BaseReduxStateView
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxStateView
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastService

/**
 * The redux parts of the web screen, built once per fragment: the renderer draws WebState into the
 * WebView, the effect handler carries out the extras, and the store is the fragment-scoped
 * WebViewModel.
 */
class WebComponent private constructor(fragment: WebFragment) {

    /**
     * The cast throws ClassCastException if the application is not an AgentApplication; this
     * component supplies the strings, the account manager and the ViewModelFactory's dependencies.
     */
    private val appComponent = (fragment.requireActivity().application as AgentApplication).appComponent

    /**
     * One delegate is shared by the renderer, the effect handler and the lifecycle observer, so
     * all of them use the same fragment context.
     */
    private val contextDelegate = ContextDelegate.createFragmentDelegate(fragment)

    /**
     * The fragment's back callback is handed in so the WebView client can switch it on and off
     * with the page history.
     */
    val renderer: ReduxStateView<GlobalState<WebState>> = Renderer(contextDelegate, fragment.backPressCallback)

    /**
     * The activity must be an AppCompatActivity for the dialog manager; the toaster asks the
     * delegate for a context only when it shows a toast.
     */
    val effectHandler = AgentExtraHandler(
        contextDelegate = contextDelegate,
        stringProvider = appComponent.strings,
        dialogManager = DialogManager.create(fragment.requireActivity() as AppCompatActivity),
        toaster = ToastService { contextDelegate.getContext() },
        rxLifecycleProvider = AndroidLifecycle.createLifecycleProvider(fragment),
        accountManager = appComponent.accountManager
    )

    /**
     * This is the same object as contextDelegate, exposed under its observer type.
     */
    val lifecycleObserver: LifecycleObserver = contextDelegate

    /**
     * ViewModelProvider keyed to the fragment returns the same WebViewModel while the fragment's
     * ViewModelStore lives.
     */
    val store: WebViewModel = ViewModelProvider(fragment, ViewModelFactory(appComponent)).get(WebViewModel::class.java)

    /**
     * Loads the page of WebState.Content.Page into the WebView, shows the load progress and the
     * title, and emits the progress the WebView reports.
     */
    private class Renderer(
        contextDelegate: ContextDelegate,
        private val backPressCallback: OnBackPressedCallback
    ) : BaseReduxStateView.Impl<WebState>("WebRenderer", contextDelegate) {

        // The binding is made on first access, which must come after the container view exists;
        // the !! throws if it does not.
        private val binding by LazyViewBindingProperty { renderer: Renderer ->
            ProgressWebViewBinding.bind(renderer.getContainerView()!!)
        }

        init {
            // Each createSimpleState pairs a change test on the previous and current state with a
            // render, so an unchanged title is not set again; curr!! assumes the current state is
            // never null.
            createSimpleState({ prev, curr -> prev.title != curr.title }) { _, curr -> binding.toolbar.title = curr!!.title }
            createSimpleState({ prev, curr -> prev.progress != curr.progress }) { _, curr ->
                binding.progressBar.progress = curr!!.progress
                // The bar hides once loading reaches 100 and reappears on the next page load.
                binding.progressBar.isVisible = curr.progress < 100
            }
            // TokenRequired loads nothing; the page follows once the token arrives.
            createSimpleState({ prev, curr -> prev.content != curr.content }) { _, curr ->
                (curr!!.content as? WebState.Content.Page)?.let { load(it) }
            }
        }

        // Runs on the ON_CREATE lifecycle event; it enables JavaScript and installs both clients
        // on the bound WebView.
        @SuppressLint("SetJavaScriptEnabled")
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() = with(binding.webView) {
            settings.javaScriptEnabled = true
            webViewClient = object : IntentWebViewClient(context.packageManager, { startActivityForResult(it) }) {
                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    // Back stays with the WebView while it has history; with none, back leaves the
                    // screen.
                    backPressCallback.isEnabled = view?.canGoBack() == true
                    // The base client's own history handling still runs after the back state is
                    // updated.
                    super.doUpdateVisitedHistory(view, url, isReload)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Each report becomes an action; the progress state it produces is what moves
                    // the bar.
                    emit(WebEvent.ProgressChanged(newProgress))
                }
            }
        }

        private fun load(page: WebState.Content.Page) = with(binding.webView) {
            when (val param = page.param) {
                is WebParam.FromUrl -> {
                    // Cookies are set for the page URL before the request, so they go out with the
                    // first load; ParamFormatter formats each entry.
                    CookieManager.getInstance().let { cookies ->
                        param.cookie.entries.forEach { cookies.setCookie(param.url, ParamFormatter(it).toString()) }
                    }
                    when (param.method) {
                        WebParam.FromUrl.Method.GET -> {
                            // With params a=1 and b=2 this gives ?a=1&b=2; with no params it is
                            // empty and the URL is used as it stands.
                            val query = if (param.params.isEmpty()) "" else param.params.entries.joinToString("&", "?", transform = ParamFormatter)
                            // The access token, when there is one, goes in the Authorization header.
                            val headers = page.token?.let { mapOf("Authorization" to "${TokenCredentials.BEARER}$it") } ?: emptyMap()
                            // With no token the header map is empty and the page loads without
                            // Authorization.
                            loadUrl(param.url + query, headers)
                        }
                        // postUrl takes no headers; the params travel in the body as a=1&b=2.
                        WebParam.FromUrl.Method.POST ->
                            postUrl(param.url, param.params.entries.joinToString("&", transform = ParamFormatter).toByteArray())
                    }
                }
                is WebParam.FromData -> loadDataWithBaseURL(null, param.data, param.mimeType, param.encoding, null)
            }
        }
    }

    companion object {
        /**
         * This is the only way to build a WebComponent, since the constructor is private; each
         * call makes a new renderer and handler but gets the fragment's existing WebViewModel.
         */
        fun from(fragment: WebFragment): WebComponent = WebComponent(fragment)
    }
}
