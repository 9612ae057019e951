/*
 * Runs an identity verification page inside a WebView and turns its outcome into an activity
 * result. The page calls handleCertResult on the object registered as "external", which forwards
 * both values to the view model's submitCert, and the asynchronous outcome of that submit is
 * observed from onCreate. Success shows a toast and finishes the host activity with a Parcelable
 * under "cert_result", while failures are routed by server error code to a dialog or to the
 * injected fallback handler. Load progress flows from the chrome client into view model state and
 * back out to the progress bar, and the back callback is re-evaluated on every page start.
 */
package com.melvarel.agentapp.v3.component.cert

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.ProgressWebViewBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.SafeActivityStarter
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.architecture.core.BaseFragment
import app.ui.widget.IntentWebViewClient

/**
 * 본인인증 화면 (웹뷰 기반).
 */
class CertFragment : BaseFragment() {

    @Inject lateinit var viewModelFactory: CertViewModel.CertViewModelFactory
    /**
     * Receives every submit error that neither server-code branch in handleError consumes.
     */
    @Inject lateinit var agentFallbackErrorHandler: ErrorHandler
    @Inject lateinit var toaster: Toaster
    @Inject lateinit var dialogManager: DialogManager
    /**
     * Used here only to log out when the server reports a duplicated name certification.
     */
    @Inject lateinit var accountManager: AccountManager

    /**
     * Resolved from the fragment's current view, so it is usable only while the view inflated in
     * onCreateView exists.
     */
    private val binding: ProgressWebViewBinding
            by viewBinding(ProgressWebViewBinding::bind)

    val args: CertArgs by args()
    private val viewModel: CertViewModel by fragmentViewModel()

    // 웹뷰에 이전 페이지가 있을 때만 활성화되어 뒤로가기를 웹뷰로 넘긴다.
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Runs only while the callback is enabled, which onPageStarted sets from canGoBack;
            // while it is disabled the dispatcher lets Back reach the activity instead.
            binding.webView.goBack()
        }
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Registering against viewLifecycleOwner removes the callback when the view is destroyed,
        // so goBack is never called on a view that is gone.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)

        setupToolbar()
        setupWebView()
    }

    /**
     * Installs the layout's toolbar as the support action bar with an up arrow and the cert title;
     * onViewCreated ignores the returned bar.
     */
    private fun setupToolbar(): ActionBar? {
        return (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)

            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowHomeEnabled(true)
                setTitle(R.string.cert_title)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding.webView) {
            settings.apply {
                // JavaScript must be on for the page to reach the "external" bridge, while every
                // file access setting stays off.
                javaScriptEnabled = true
                allowContentAccess = true
                setAppCacheEnabled(false)
                loadsImagesAutomatically = true
                setSupportZoom(false)
                builtInZoomControls = false
                loadWithOverviewMode = true
                defaultTextEncodingName = "UTF-8"
                javaScriptCanOpenWindowsAutomatically = true
                // With multiple windows unsupported, a script-opened window loads in this same
                // WebView rather than creating a new one.
                setSupportMultipleWindows(false)
                allowUniversalAccessFromFileURLs = false
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
            }

            // Removing the name first leaves exactly one object bound as window.external for the
            // page.
            removeJavascriptInterface("external")
            addJavascriptInterface(CertJsBridge().apply {
                setListener(object : CertResultListener {
                    override fun onResult(certId: String?, certNum: String?) {
                        // Nulls sent by the page are passed to the view model unchanged.
                        viewModel.submitCert(recCert = certId, certNum = certNum)
                    }
                })
            }, "external")

            // 다운로드 링크는 외부 앱으로 연다.
            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Downloads are handed to whichever app handles ACTION_VIEW for the URL; the other
                // listener arguments are not used.
                startActivity(intent, null)
            }

            webViewClient = object : IntentWebViewClient(
                requireContext().packageManager,
                SafeActivityStarter(activity as AppCompatActivity)::startActivity,
            ) {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Checked before each load, e.g. on the first page canGoBack is false, so Back
                    // leaves the screen, and after moving to a second page it is true, so Back
                    // returns to the first.
                    backPressedCallback.isEnabled = view?.canGoBack() == true
                    super.onPageStarted(view, url, favicon)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // Progress is kept in view model state rather than written to the bar here;
                    // observeViewModel renders it.
                    viewModel.setProgress(progress)
                }
            }
            loadUrl(lib.client.core.network.infra.config.ServerUrl.resolve("https://cert.service.example/common/cert/form"))
        }
    }

    fun observeViewModel() {
        viewModel.selectSubscribe(State::progress) {
            binding.progressBar.progress = it
            // A value of 100 hides the bar, while any lower value such as 40 shows it filled to
            // 40.
            binding.progressBar.isVisible = it < 100
        }

        // The "signAsync" key keeps a result that was already delivered from being delivered again
        // when the subscription is set up anew.
        viewModel.asyncSubscribe(
            State::certResultAsync,
                uniqueOnly("signAsync"),
                onFail = { error ->
                    handleError(error, viewModel.certCause)
                },
                onSuccess = {
                    toaster.show(message = getString(R.string.cert_success))
                    finishWithResult(it)
                },
        )
    }

    /**
     * The result is cast to Parcelable for the extra, so a CertResult that is not Parcelable
     * throws here.
     */
    private fun finishWithResult(result: CertResult) {
        requireActivity().run {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("cert_result", result as Parcelable),
            )
            finish()
        }
    }

    /**
     * Only a ServerException carries an error code; any other throwable gives null and goes
     * straight to the fallback handler.
     */
    private fun handleError(e: Throwable, cause: CertEntryReason) {
        val serverErrorCode = (e as? ServerException)
            ?.errorDto()
            ?.errorCode

        when(serverErrorCode) {
            ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION -> {
                // The dialog is shown only from the logout subscription, so it appears after
                // logout signals, and its button opens login with clearTask set.
                accountManager.logout(LogoutCause.DuplicatedNameCert)
                    .subscribe {
                        dialogManager.showDialog(
                            ContextHelper.initialize(requireContext()) {
                                setMessage(R.string.cert_failure_duplicated_name_certification_msg)
                                setPositiveButton(R.string.cert_failure_duplicated_name_certification_move_to_login) { _, _ ->
                                    startActivity(
                                        ActivityNavigator.createIntent(
                                            requireContext(),
                                            Route.LoginRoute(
                                                clearTask = true
                                            )
                                        )
                                    )
                                }
                                setCancelable(false)
                            }
                        )
                    }
                // Returning here keeps the fallback handler from also reporting an error already
                // shown in a dialog.
                return
            }
            ErrorCodeDto.NAME_CERTIFICATION_MISMATCH -> {
                // Only the account-info-edit entry gets its own text; every other reason uses the
                // generic message built from the error.
                val message = when(cause) {
                    CertEntryReason.MCASH_MY_ACCOUNT_INFO_EDIT -> {
                        getString(R.string.cert_failure_name_cert_mismatch_mcash_my_account_info_edit_msg)
                    }
                    else -> {
                        ErrorMessages.createMessage(e, requireContext())
                    }
                }
                dialogManager.showDialog(
                    ContextHelper.initialize(requireContext()) {
                        setMessage(message)
                        setPositiveButton(R.string.confirm) { _, _ ->
                            requireActivity().finish()
                        }
                        // The dialog cannot be dismissed, so the confirm button that finishes the
                        // activity is the only way out.
                        setCancelable(false)
                    }
                )
                return
            }

            else -> {}
        }

        agentFallbackErrorHandler.handleSubmitError(e)
    }

    /**
     * Object exposed to page script; it does nothing until a listener is set.
     */
    class CertJsBridge {
        private var listener: CertResultListener? = null
        fun setListener(listener: CertResultListener) {
            this.listener = listener
        }

        @JavascriptInterface
        fun handleCertResult(certId: String?, certNum: String?) {
            listener?.onResult(
                certId = certId,
                certNum = certNum,
            )
        }
    }

    /**
     * Callback that the bridge uses to pass the page's two result values to the fragment.
     */
    interface CertResultListener {
        fun onResult(certId: String?, certNum: String?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflated layout must match ProgressWebViewBinding, because the binding delegate
        // binds to this view.
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    private fun registerEventBus() {
        // Screen tracking is tied to this fragment's lifecycle rather than started and stopped by
        // hand.
        AppScreen
            .IdentityVerificationScreen
            .trackWithFragmentLifecycle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()

        // Subscribing in onCreate sets up the observers once per fragment instance, not on every
        // view recreation.
        observeViewModel()
    }

}
