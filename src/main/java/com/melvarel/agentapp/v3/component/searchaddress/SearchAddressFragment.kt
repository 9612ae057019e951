/*
 * Hosts a web address search page in a WebView and returns the chosen address to the calling
 * activity. The page calls into jsBridge, which is exposed under the name "external", and jsBridge
 * passes the address to selectAddress and then to the view model. The view model's addressAsync
 * result either shows an error toast or sets RESULT_OK with an "address" extra and finishes the
 * activity. Page load progress goes from the WebChromeClient into view model state, and that state
 * drives the progress bar.
 */
package com.melvarel.agentapp.v3.component.searchaddress

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.mvrx.base.MvRxFragment
import app.ui.widget.IntentWebViewClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.ProgressWebViewBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.service.AppScreen
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.Toaster

class SearchAddressFragment : MvRxFragment() {

  @Inject
  lateinit var viewModelFactory: SearchAddressViewModel.SearchAddressViewModelFactory

  @Inject
  lateinit var toaster: Toaster

  @Inject
  lateinit var baseHelper: ErrorHandler

  private val binding: ProgressWebViewBinding by viewBinding { fragment: SearchAddressFragment -> ProgressWebViewBinding.bind(fragment.requireView()) }
  private val viewModel: SearchAddressViewModel by fragmentViewModel()

  /**
   * Built with selectAddress as its callback. This same instance is registered on the WebView as
   * "external" in setupWebView.
   */
  private val jsBridge: SearchResultBridge = SearchResultBridge(::selectAddress)
  /**
   * Starts disabled, so back leaves the screen normally until the WebView has history to go back
   * to.
   */
  private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      // 뒤로가기
      binding.webView.goBack()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_web, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireActivity().apply {
      // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
      onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
      // The host activity must be an AppCompatActivity, otherwise this cast throws
      // ClassCastException.
      val appCompatActivity = this as AppCompatActivity
      appCompatActivity.setSupportActionBar(binding.toolbar)
      appCompatActivity.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setDisplayShowTitleEnabled(true)
        setTitle(R.string.search_address_title)
      }
    }
    setupWebView()
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun setupWebView() {
    binding.webView.settings.apply {
      javaScriptEnabled = true
      allowContentAccess = true
      loadsImagesAutomatically = true
      setSupportZoom(false)
      builtInZoomControls = false
      loadWithOverviewMode = true
      defaultTextEncodingName = "UTF-8"
      javaScriptCanOpenWindowsAutomatically = true
      setSupportMultipleWindows(false)
      allowFileAccess = true
    }
    // Clears any object already bound as "external" before jsBridge is bound under that name.
    binding.webView.removeJavascriptInterface("external")
    binding.webView.addJavascriptInterface(jsBridge, "external")
    // Downloads are not handled inside the WebView; each download URL is opened by whatever app
    // handles ACTION_VIEW.
    binding.webView.setDownloadListener { url, _, _, _, _ ->
      startActivity(
        Intent(Intent.ACTION_VIEW).apply {
          data = Uri.parse(url)
        },
        null
      )
    }
    binding.webView.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        viewModel.setProgress(newProgress)
      }
    }
    binding.webView.webViewClient = object : IntentWebViewClient(requireContext().packageManager, { intent ->
      startActivity(intent)
    }) {
      override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        // Each intercepted navigation updates the back callback from canGoBack. For example, after
        // the first link is followed canGoBack becomes true, so back moves through the page
        // history instead of closing the screen.
        backPressCallback.isEnabled = webView?.canGoBack() ?: false
        return super.shouldOverrideUrlLoading(webView, request)
      }
    }
    binding.webView.loadUrl(lib.client.core.network.infra.config.ServerUrl.resolve("https://api-v2.example/common/daum/postcode"))
  }

  private fun selectAddress(address: String?) {
    // A null address from the page is ignored and nothing is requested.
    address?.let { viewModel.searchAddress(it) }
  }

  private fun initService() {
    AppScreen.AddressSearchScreen.trackWithFragmentLifecycle(this)
  }

  private fun observeState() {
    // Values below 100 keep the bar visible. For example, 40 shows the bar and 100 hides it.
    viewModel.selectSubscribe(this, State::progress) { progress ->
      binding.progressBar.progress = progress
      binding.progressBar.visibility = if (progress < 100) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }
    // uniqueOnly("addressAsync") keeps a result that was already handled from being delivered
    // again when the subscription restarts.
    viewModel.asyncSubscribe(
      this,
      State::addressAsync,
      uniqueOnly("addressAsync"),
      onFail = {
        toaster.show(getString(R.string.search_address_error_msg))
      },
      onSuccess = { address ->
        requireActivity().apply {
          val data = Intent().apply { putExtra("address", address) }
          setResult(Activity.RESULT_OK, data)
          finish()
        }
      }
    )
  }

  /**
   * Screen tracking and state subscriptions are set up once per fragment, not per view.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initService()
    observeState()
  }

  override fun onPause() {
    super.onPause()
    // Hides the soft keyboard when the fragment pauses, but only if a view still exists.
    view?.let { view ->
      (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken,
        0
      )
    }
  }

  companion object
}
