/*
 * Shows an order's delivery guide text in a full-screen dialog. The companion's show puts
 * DeliveryGuideArgs under MvRx.KEY_ARG, the view model's factory reads orderId from them, and
 * subscribeState maps each refreshAsync value onto the loading, error, content and empty views.
 * Injected fields must be set before onCreate, which reads the preferences and first touches
 * viewModel.
 */
package com.melvarel.agentapp.v3.component.order.detail.deliveryguide

import android.os.Bundle
import javax.inject.Inject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.ContentScreenBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.WindowStyledDialogFragment
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView

class DeliveryGuideDialogFragment : WindowStyledDialogFragment(), ConnectivityView {

    @Inject lateinit var agentFallbackErrorHandler: ErrorHandler

    private val binding by viewBinding<Fragment, ContentScreenBinding> { fragment: Fragment -> ContentScreenBinding.bind(fragment.requireView()) }

    @Inject lateinit var experimentConfig: ExperimentConfig

    @Inject lateinit var localConfig: AppPreferences

    /**
     * The view model's companion factory reads this when viewModel is first accessed, so it must
     * be injected before then.
     */
    @Inject lateinit var viewModelFactory: DeliveryGuideViewModel.DeliveryGuideViewModelFactory

    private val viewModel: DeliveryGuideViewModel by fragmentViewModel()

    val args: DeliveryGuideArgs by args()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme resource depends on both the saved app theme and the experiment mode.
        setStyle(STYLE_NORMAL, AppThemeType.DIALOG_FULLSCREEN.getResourceId(localConfig.appTheme, experimentConfig.getMode()))
        // Subscribing before a view exists works because MvRx holds updates until the subscribing
        // lifecycle is started, and by then binding can resolve the view.
        subscribeState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_order_delivery_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }
    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun subscribeState(): Disposable {
        viewModel.selectSubscribe(
            State::refreshAsync
        ) { async ->
            binding.loadingProgress.container.isVisible = async is Loading
            binding.errorView.isVisible = async is Fail
            // The generic failure string, plus a second line when ErrorMessages returns a
            // non-empty message; non-failure states set the text to null.
            binding.errorText.text = (async as? Fail<*>)?.let {
                var t = getString(R.string.failed_to_load_data)
                val errorMessage = ErrorMessages.createMessage(it.error, requireContext())
                if (errorMessage.isNotEmpty()) {
                    t = String.format("%s\n%s", t, errorMessage)
                }
                t
            }
            // async() yields the loaded response, so guide is null until a result arrives.
            val guide = async()?.overloadAndDeliveryGuide
            binding.contentText.isVisible = async is Success && guide != null && guide.isNotEmpty()
            binding.contentText.text = guide

            // On Success exactly one of contentText and emptyView is visible, and a null or empty
            // guide shows the empty view.
            binding.emptyView.isVisible = async is Success && (guide.isNullOrEmpty())
        }
        // Report each load failure only once
        return viewModel.asyncSubscribe(State::refreshAsync, uniqueOnly("refresh_error"), onFail = { error ->
            agentFallbackErrorHandler.handle(error)
        })
    }

    companion object {
        private const val TAG = "DeliveryGuideDialogFragment"

        /**
         * Storing the args under MvRx.KEY_ARG lets the args() delegate read them back.
         */
        private fun createInstance(orderId: Long) = DeliveryGuideDialogFragment().apply {
            arguments = bundleOf(MvRx.KEY_ARG to DeliveryGuideArgs(orderId = orderId))
        }

        fun show(fragmentManager: FragmentManager, orderId: Long) {
            // If a dialog is already shown under TAG, no second one opens, for example on a double
            // tap.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val ft = fragmentManager.beginTransaction()
            // The back-stack entry lets Back remove the dialog, and show(ft, TAG) commits the
            // transaction.
            ft.addToBackStack(null)
            createInstance(orderId = orderId).show(ft, TAG)
        }
    }
}
