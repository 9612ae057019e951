/*
 * Shows each agreement from the args as a checkbox row and keeps an agree-all checkbox in step
 * with those rows. The proceed button collects the checked ids and refuses to continue unless
 * every REQUIRED agreement is checked. If certification is needed and no certificate result is
 * held yet, it opens certification first; otherwise it asks the view model to sign. View-model
 * state drives the button label, the progress dialog and, once signing succeeds, closing the
 * activity. onCreate subscribes to state, while onViewCreated builds the rows the other methods
 * read.
 */
package com.melvarel.agentapp.v3.component.agreement.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.AgreementBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.WebParam
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.component.cert.CertResult
import com.melvarel.agentapp.v3.component.cert.CertEntryReason
import app.mvrx.base.InjectableFragment
import app.ui.widget.DebouncedClickListener
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.AgreementDto
import net.fenvinex.android.network.lastmile.common.model.AgreementType

class AgreementLoginFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: LoginAgreementViewModel.Factory

    @Inject
    lateinit var toaster: Toaster

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    private val binding by viewBinding<AgreementLoginFragment, AgreementBinding>(AgreementBinding::bind)

    private val viewModel: LoginAgreementViewModel by fragmentViewModel()

    val args: AgreementLoginArgs by args()

    val certResult by lazy {
        requireActivity().intent.getParcelableExtra<CertResult>(KEY_CERT_RESULT)
    }

    /**
     * True when at least one agreement in the args needs certification. It is lazy, so the args
     * are read on first use rather than at construction.
     */
    private val certificationRequired: Boolean by lazy {
        args.requiredAgreements.any { it.certificationRequired }
    }

    /**
     * Holds one checkbox per agreement, in display order, and is filled only by
     * populateAgreements. Each checkbox's tag holds its AgreementDto, which signAgreementsWith
     * reads back.
     */
    private val checkBoxes = ArrayList<CheckBox>()
    /**
     * Set to false while the agree-all listener pushes its state into the rows, so the row
     * listener ignores those programmatic changes.
     */
    private var agreeAllEnabled = true

    /**
     * After a user toggles a row, agree-all becomes checked only if every row is checked. For
     * example, unchecking one of three checked rows unchecks agree-all but leaves the other two
     * rows checked.
     */
    private val itemCheckedListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        if (!agreeAllEnabled) return@OnCheckedChangeListener

        val isAllChecked = checkBoxes.all { it.isChecked }
        // The agree-all listener is detached during this update; otherwise it would fire and force
        // every row to the new agree-all value.
        binding.agreeToAllCheckbox.setOnCheckedChangeListener(null) // to prevent unexpected behavior
        binding.agreeToAllCheckbox.isChecked = isAllChecked
        binding.agreeToAllCheckbox.setOnCheckedChangeListener(agreeAllListener)
    }

    /**
     * Copies the agree-all state onto every row.
     */
    private val agreeAllListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        agreeAllEnabled = false
        // bulk-update starts.
        checkBoxes.forEach { it.isChecked = isChecked }
        // bulk-update finished.
        agreeAllEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
        observeState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_agreement, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateAgreements()
        bindAgreeAllListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK certification result that carries data is handled. The certificate is stored
        // in the view model, and signing then runs straight away without checking
        // certificationRequired again.
        if (requestCode == REQUEST_CERT && resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableExtra<CertResult>(KEY_CERT_RESULT)?.let { certResult ->
                viewModel.setCertResult(certResult)
                signAgreementsWith { viewModel.signAgreements(it) }
            }
        }
    }

    /**
     * When follow-up intents are supplied they are launched and finishAfterTransition is called;
     * finish() still runs in both cases.
     */
    private fun finishWithResults() = requireActivity().apply {
        if (args.next.isNotEmpty()) {
            // 해당 값이 제공될 경우 실행 함수 호출 이후 해당 액티비티의 finish()를 자동으로 호출함.
            startActivities(args.next.toTypedArray())
            finishAfterTransition()
        }

        // 기존 동작대로 본 액티비티를 종료함.
        finish()
    }

    private fun trackScreen() {
        AppScreen.TermsScreen.trackWithFragmentLifecycle(this)
    }

    private fun observeState() = viewModel.run {
        selectSubscribe(State::certResult) { certResult ->
            binding.proceedButton.setText(
                if (certResult == null && certificationRequired) {
                    R.string.agreement_sign_proceed_with_certificate
                } else {
                    R.string.agreement_sign_proceed_without_certificate
                }
            )

            // The click listener is replaced on every certResult change, so its closure always
            // sees the current certificate.
            binding.proceedButton.setOnClickListener(
                DebouncedClickListener {
                    signAgreementsWith { signedAgreements ->
                        if (certificationRequired && certResult == null) {
                            openCertification()
                        } else {
                            viewModel.signAgreements(signedAgreements)
                        }
                    }
                    true
                }
            )
        }
        // uniqueOnly delivers each distinct signAsync value once, so a success does not close the
        // screen again on resubscription. Failures go to the fallback handler's handleSubmitError.
        asyncSubscribe(
            State::signAsync,
            uniqueOnly("signAsync"),
            agentFallbackErrorHandler::handleSubmitError
        ) {
            finishWithResults()
        }
        // The progress dialog is shown while async is Loading and dismissed for every other state.
        selectSubscribe(State::async) { async ->
            if (async is Loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }
    }

    /**
     * Collects the ids of checked rows and calls block only when no REQUIRED row is left
     * unchecked. Example: required 1 checked, required 2 unchecked, optional 3 checked shows a
     * toast and skips block. With 2 also checked, block receives {1, 2, 3}.
     */
    private fun signAgreementsWith(block: (signedAgreements: Set<Long>) -> Unit) {
        var isAllRequiredChecked = true
        val signedAgreements: MutableSet<Long> = mutableSetOf()

        checkBoxes.forEach { checkBox ->
            val model = checkBox.tag as AgreementDto
            val isChecked = checkBox.isChecked

            if (model.agreementType == AgreementType.REQUIRED && !isChecked) {
                isAllRequiredChecked = false
            }

            if (isChecked) {
                signedAgreements += model.id
            }
        }

        if (isAllRequiredChecked) {
            block(signedAgreements)
        } else {
            toaster.show(R.string.agreement_sign_msg_agree_all_items)
        }
    }

    /**
     * Inflates a row, fills its texts, wires the detail button, adds the row to root and returns
     * its checkbox tagged with the model.
     */
    private fun createAgreementItem(inflater: LayoutInflater, model: AgreementDto, root: ViewGroup): CheckBox {
        val view = inflater.inflate(R.layout.partial_agreement_to_sign_item, root, false)
        val checkBox = view.findViewById<CheckBox>(R.id.agreementCheckbox)
        view.findViewById<TextView>(R.id.agreementTitleText).text = model.title
        view.findViewById<TextView>(R.id.agreementDescriptionText).text = model.description
        view.findViewById<ImageButton>(R.id.agreementDetailButton).setOnClickListener {
            openAgreementDetail(model)
        }
        view.findViewById<TextView>(R.id.agreementRequiredText).apply {
            setText(if (model.agreementType == AgreementType.REQUIRED) R.string.agreement_sign_required else R.string.agreement_sign_optional)
        }
        root.addView(view)
        checkBox.tag = model
        return checkBox
    }

    private fun bindAgreeAllListener() {
        binding.agreeToAllCheckbox.setOnCheckedChangeListener(agreeAllListener)
    }

    private fun populateAgreements() = LayoutInflater.from(requireContext()).run {
        // The list is cleared because the fragment can outlive its view; otherwise stale
        // checkboxes from an earlier view would stay in it.
        checkBoxes.clear()
        // required agreements come first
        val sortedRequiredFirst = args.requiredAgreements.sortedWith(
            compareBy { if (it.agreementType == AgreementType.REQUIRED) -1 else 1 }
        )
        // The sort is stable, so REQUIRED items (key -1) come first and the rest keep their
        // original order. A divider is inflated before every row except the first.
        sortedRequiredFirst.forEachIndexed { index, item ->
            if (index > 0) {
                // 첫 번째 항목이 아닐경우에만 divider를 추가함.
                inflate(R.layout.partial_agreement_to_sign_divider, binding.agreementFrame)
            }
            createAgreementItem(this, item, binding.agreementFrame).let { checkbox ->
                checkbox.setOnCheckedChangeListener(itemCheckedListener)
                checkBoxes += checkbox
            }
        }

        // This runs before bindAgreeAllListener in onViewCreated, so resetting it does not cascade
        // into the rows.
        binding.agreeToAllCheckbox.isChecked = false
        // Agree-all is hidden when there are zero or one agreements.
        binding.agreeToAllFrame.visibility = if (args.requiredAgreements.size <= 1) View.GONE else View.VISIBLE
    }

    private fun openAgreementDetail(agreement: AgreementDto) {
        // The detail screen is a web route that renders the agreement's content passed as data.
        val screenParam = Route.WebRoute(
            title = agreement.title,
            param = WebParam.FromData(agreement.content)
        )
        startActivity(ActivityNavigator.createIntent(requireContext(), screenParam))
    }

    private fun openCertification() {
        // The outcome comes back through onActivityResult under REQUEST_CERT.
        startActivityForResult(ActivityNavigator.createIntent(requireContext(), Route.CertificationRoute(CertEntryReason.AGREEMENT)), REQUEST_CERT)
    }

    companion object {
        private const val REQUEST_CERT = 5_000

        /**
         * This key is used both for the hosting activity's intent extra and for the certification
         * result data.
         */
        internal const val KEY_CERT_RESULT = "cert_result"
    }
}
