/*
 * Shows one safety guide in a web view, with a toolbar and a title. The guide arrives in the
 * fragment arguments and becomes the view model's State. observeGuide then loads the guide's url
 * and title into the view whenever that guide changes. Back presses step back through the web view
 * history while there is an earlier page, and otherwise fall through to normal navigation. Setup
 * follows the lifecycle: tracking and the state subscription in onCreate, the web view in
 * onViewCreated, and the toolbar and back callback in onActivityCreated.
 */
package com.melvarel.agentapp.v3.component.safetyguide.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.mvrx.base.MvRxFragment
import app.ui.widget.IntentWebViewClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.WebViewBinding
import com.melvarel.agentapp.v3.common.service.AppScreen
import net.fenvinex.android.lastmile.common.common.service.SafeActivityStarter

class SafetyGuideDetailFragment : MvRxFragment() {

    private val binding by viewBinding { fragment: SafetyGuideDetailFragment ->
        WebViewBinding.bind(fragment.requireView())
    }
    private val viewModel: SafetyGuideDetailViewModel by fragmentViewModel()
    private val args: SafetyGuideDetailArgs by args()

    // Sends back presses to the web view history; enabled only while the page can go back.
    private val backPressCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            binding.webView.goBack()
        }
    }

    /**
     * Casts the host to AppCompatActivity, so this fragment only works inside one. The binding's
     * toolbar becomes the action bar, with an up arrow and a fixed title.
     */
    private fun setupToolbar() = (activity as AppCompatActivity).run {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.safety_guide_detail_title)
        }
    }

    private fun setupDownloadListener() {
        // Hands each download url to whatever app handles ACTION_VIEW for it, instead of
        // downloading inside the web view.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent, null)
        }
    }

    private fun registerBackCallback() {
        // Passing the fragment as lifecycle owner ties the callback to this fragment, so it is
        // dropped when the fragment is destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, backPressCallback)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = binding.webView.apply {
        with(settings) {
            javaScriptEnabled = true
            allowContentAccess = true
            setAppCacheEnabled(false)
            loadsImagesAutomatically = true
            setSupportZoom(false)
            setBuiltInZoomControls(false)
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(false)
            setAllowUniversalAccessFromFileURLs(false)
            setAllowFileAccess(false)
            setAllowFileAccessFromFileURLs(false)
        }

        webViewClient = object : IntentWebViewClient(
            packageManager = requireContext().packageManager,
            intentHandler = SafeActivityStarter(activity as AppCompatActivity)::startActivity
        ) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Recomputed before each page load. On the first page canGoBack is false, so back
                // leaves the screen. After one link has been followed it is true, so back returns
                // to the previous page.
                backPressCallback.isEnabled = view?.canGoBack() ?: false
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    private fun fetchGuide() {
        // Only registers screen tracking for this guide's id, bound to the fragment lifecycle. The
        // guide data itself comes from the arguments.
        AppScreen
            .SafetyGuideDetailScreen(guideId = args.guide.id)
            .trackWithFragmentLifecycle(this)
    }

    /**
     * Runs when the guide in state changes, and for its initial value. The block reads the
     * binding, so it depends on the view existing when a value is delivered.
     */
    private fun observeGuide() = viewModel.selectSubscribe(this, State::guide) {
        binding.webView.loadUrl(it.url)
        binding.titleText.text = it.title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        registerBackCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        setupDownloadListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchGuide()
        observeGuide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_safety_guide_detail, container, false)
}
