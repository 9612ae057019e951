/*
 * Shows one informed agreement: onViewCreated puts the fragment's toolbar on the activity, and
 * each agreement the view model publishes fills the action bar title and renders its HTML content
 * in the web view. The view model is built by its companion factory from this fragment's args and
 * viewModelFactory, so injection must be done before the view model is first read.
 */
package com.melvarel.agentapp.v3.component.agreement.informeddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.mvrx.base.InjectableFragment
import app.ui.binding.ProgressWebViewBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager

/**
 * Shows the title and content of an agreement the agent was informed of.
 */
class InformedAgreementDetailFragment : InjectableFragment() {

    /**
     * Read by InformedAgreementDetailViewModel's companion factory, not by this class.
     */
    @Inject
    lateinit var viewModelFactory: InformedAgreementDetailViewModel.Factory

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    /**
     * Bound to the view inflated in onCreateView, so it can be read only while that view exists.
     */
    private val binding by viewBinding<InformedAgreementDetailFragment, ProgressWebViewBinding>(ProgressWebViewBinding::bind)

    private val viewModel: InformedAgreementDetailViewModel by fragmentViewModel()

    /**
     * Also read by the view model factory, which takes the agreement from it.
     */
    val args: InformedAgreementDetailArgs by args()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_web, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Hidden for good; nothing here shows it again.
        binding.progressBar.isVisible = false

        // Fires on each change of agreement; the null check skips the initial state, before the
        // view model's init fills it.
        viewModel.selectSubscribe(this, State::agreement) { agreement ->
            if (agreement == null) return@selectSubscribe
            (requireActivity() as AppCompatActivity).supportActionBar?.title = agreement.title
            // The content is HTML, as on the login agreement detail page.
            binding.webView.loadDataWithBaseURL(null, agreement.content, "text/html", "UTF-8", null)
        }
    }
}
