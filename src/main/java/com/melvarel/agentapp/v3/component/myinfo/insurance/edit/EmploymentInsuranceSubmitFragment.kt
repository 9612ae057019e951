/*
 * A form screen for entering or editing an agent's employment-insurance personal details: name,
 * phone, identity numbers, address, and, for foreigners, nationality and residence status. Text
 * watchers and click handlers push each edit into the view model. Subscriptions in
 * observeViewModel redraw the labels, error texts and progress dialog from the view model's state.
 * Address and nationality are picked in separate activities whose results come back through
 * registered launchers. A successful submit finishes the host activity with RESULT_OK. Backing out
 * through the confirmation dialog, or confirming an error alert, finishes it with RESULT_CANCELED.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.melvarel.agentapp.R
import app.ui.binding.AgentInfoBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.ClickListenerAdapter
import dagger.android.support.AndroidSupportInjection
import com.melvarel.agentapp.v3.common.utils.KeyboardVisibilityObserver
import app.mvrx.base.InjectableFragment
import net.fenvinex.android.network.lastmile.common.model.ApiException
import java.util.Locale
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.AddressDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.StatusOfResidenceDto

/**
 * The view model, injected services and the args must be ready before the view is used, so
 * injection happens in onCreate. All view wiring and state subscriptions are set up later, in
 * onActivityCreated.
 */
class EmploymentInsuranceSubmitFragment : InjectableFragment() {

    /**
     * Holds submitType, which picks the insert or update flow, and editFocusField, which picks the
     * field to focus once saved data has loaded.
     */
    val args: EmploymentInsuranceArgs by args()

    @Inject lateinit var viewModelFactoryEmploymentSubmit: EmploymentInsuranceSubmitViewModel.Factory

    @Inject lateinit var agentFallbackErrorHandler: ErrorHandler
    @Inject lateinit var toaster: Toaster
    @Inject lateinit var progressDialogManager: ProgressDialogManager
    @Inject lateinit var dialogManager: DialogManager

    private val viewModel: EmploymentInsuranceSubmitViewModel by fragmentViewModel()
    private val binding: AgentInfoBinding by viewBinding(AgentInfoBinding::bind)
    private lateinit var keyboardVisibilityUtils: KeyboardVisibilityObserver
    /**
     * Enabled from the start, so every back press shows a confirmation dialog. Only the positive
     * button leaves the screen, finishing the activity with RESULT_CANCELED and an empty Intent.
     * The cancel button, or dismissing the dialog, keeps the user on the form.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dialogManager.showDialog(ContextHelper.initialize(requireContext()) {
                setMessage(R.string.agent_personal_info_form_exit_check_alert)
                setPositiveButton(R.string.confirm) { _, _ ->
                    requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
                    requireActivity().finish()
                }
                setNegativeButton(R.string.cancel)
                setCancelable(true)
            })
        }
    }

    private fun addBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    private fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = layoutInflater.inflate(R.layout.fragment_employment_insurance_submit, container, false)

    /**
     * The order matters. initViews creates keyboardVisibilityUtils, which onDestroyView later
     * needs. It also attaches the watchers before any data loads, so loaded text flows back into
     * the view model. Residence-status options are requested on every entry, but saved insurance
     * info is loaded only in the update flow, through the lambda passed to setupToolbar.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViews()
        viewModel.loadStatusOfResidence()
        setupToolbar { viewModel.loadInsuranceInfo() }
        observeViewModel()
        addBackPressedCallback()
    }

    override fun onDestroyView() {
        // keyboardVisibilityUtils is lateinit and assigned in initViews. This call therefore
        // relies on onActivityCreated having run for this view.
        keyboardVisibilityUtils.stopObserving()
        super.onDestroyView()
    }
    /**
     * Requires RESULT_OK and a "nationality" string extra. Any other result, or a missing extra,
     * leaves the nationality unchanged.
     */
    private val nationalityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val nationality = result.data?.getStringExtra("nationality")
            nationality?.let { viewModel.setNationality(it) }
        }
    }

    /**
     * The "address" extra must deserialize to an AddressDto. If it is missing or has another type,
     * the safe cast yields null and the callback returns without touching the stored address.
     */
    private val addressResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val response =
                            result.data?.getSerializableExtra("address") as? AddressDto
                                    ?:return@registerForActivityResult
                    viewModel.updateAgentAddress(response)
                }
            }

    /**
     * The cast with `as` needs the host to be an AppCompatActivity and would throw otherwise. The
     * update branch runs the given lambda and shows the report header. The insert branch hides the
     * header. Both branches then install the binding's toolbar with up navigation and the matching
     * title.
     */
    private fun setupToolbar(onUpdateType: () -> Unit): ActionBar? {
        val appCompatActivity = activity as AppCompatActivity
        val appBarTitle = when (args.submitType) {
            SubmitType.INSERT -> {
                binding.partialAgentPersonalInfo.reportHeaderLabel.visibility = View.GONE
                appCompatActivity.getString(R.string.employment_insurance_submit_appbar_title)
            }
            SubmitType.UPDATE -> {
                onUpdateType()
                binding.partialAgentPersonalInfo.reportHeaderLabel.visibility = View.VISIBLE
                appCompatActivity.getString(R.string.employment_insurance_info_appbar_title)
            }
        }
        appCompatActivity.setSupportActionBar(binding.toolbar)
        return appCompatActivity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            appCompatActivity.onBackPressedDispatcher.addCallback(backPressedCallback)
            setTitle(appBarTitle)
        }
    }

    private fun initViews() = binding.apply {
        // Setting a click listener makes the root view clickable. Taps on empty parts of the form
        // are then consumed by the root instead of reaching views behind it.
        view?.setOnClickListener {}

        // When the keyboard appears, the content scrolls down by the reported height so the
        // focused field stays visible. For example, a height of 600 moves scrollY from 100 to 700
        // while scrollX stays the same.
        keyboardVisibilityUtils =
                KeyboardVisibilityObserver(requireActivity().window) { height ->
                    binding.partialAgentPersonalInfo.contentView.apply {
                        this.smoothScrollTo(this.scrollX, this.scrollY + height)
                    }
                }

        partialAgentPersonalInfo.addressSearchButton.setOnClickListener(ClickListenerAdapter {
            val intent = ActivityNavigator.createIntent(
                    requireContext(),
                    Route.SearchAddressRoute(200)
            )
            addressResult.launch(intent)
            true
        })

        // Two watchers are attached: the country formatter first, then the validator below. The
        // validator stores every change in the view model before it sets any message text.
        partialAgentPersonalInfo.phoneNumberText.apply {
            addTextChangedListener(createPhoneNumberWatcher())
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // The raw text, including any formatting characters present, goes to the
                        // view model. Validity for error visibility is read back from state in
                        // observeViewModel.
                        viewModel.setPhone(s.toString())
                        binding.partialAgentPersonalInfo.run {
                            // Only the message text is chosen here; whether it shows depends on
                            // isPhoneNumberValid and isAttemptSubmit. Empty text selects the
                            // empty-number message. A length below 9, for example the 7 characters
                            // "0101234", selects the wrong-number message. At 9 or more
                            // characters, `return` exits onTextChanged and the previous message
                            // stays.
                            wrongPhoneNumberText.text =
                                    when {
                                        s.isNullOrEmpty() ->
                                            getString(
                                                R.string.agent_personal_info_empty_phone_number
                                            )
                                        s.length < 9 ->
                                            getString(
                                                R.string.agent_personal_info_wrong_phone_number
                                            )
                                        else -> return
                                    }
                        }
                    }
                }
            )
        }
        partialAgentPersonalInfo.nameText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    viewModel.setName(
                        binding.partialAgentPersonalInfo.nameText.text?.toString()
                    )
                }
            }
        )

        partialAgentPersonalInfo.dateOfBirthEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    viewModel.setDateOfBirthText(
                        binding.partialAgentPersonalInfo.dateOfBirthEditText.text?.toString()
                    )
                }
            }
        )

        partialAgentPersonalInfo.socialSecurityNumberMaskingEditText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    viewModel.setIdentificationNumberBack(
                        partialAgentPersonalInfo.socialSecurityNumberMaskingEditText.text?.toString()
                    )
                }
            }
        )

        partialAgentPersonalInfo.foreignerNumberEditText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The front part of the foreigner number feeds the same date-of-birth value as
                    // the native date-of-birth field. Both modes therefore share
                    // state.dateOfBirth.
                    viewModel.setDateOfBirthText(
                        partialAgentPersonalInfo.foreignerNumberEditText.text?.toString()
                    )
                }
            }
        )

        partialAgentPersonalInfo.foreignerNumberMaskingEditText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The masked back part feeds the same identification value as the native
                    // masked field. Switching mode can then copy state.idCardNumber into whichever
                    // pair of fields is visible.
                    viewModel.setIdentificationNumberBack(
                        partialAgentPersonalInfo.foreignerNumberMaskingEditText.text?.toString()
                    )
                }
            }
        )

        partialAgentPersonalInfo.addressDetailEditText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // A null Editable is sent as an empty string, so the view model never receives
                    // null for the detail address.
                    viewModel.setDetailAddress(partialAgentPersonalInfo.addressDetailEditText.text?.toString().orEmpty())
                }
            }
        )

        // The shared dateOfBirth and idCardNumber are copied into the native fields. Setting that
        // text fires their watchers, which write the same values back into state.
        partialAgentPersonalInfo.nativeTextView.setOnClickListener(ClickListenerAdapter {
            viewModel.setKorean(true)
            withState(viewModel) { state ->
                partialAgentPersonalInfo.dateOfBirthEditText.setText(state.dateOfBirth)
                partialAgentPersonalInfo.socialSecurityNumberMaskingEditText.setText(state.idCardNumber)
            }
            true
        })

        // The same copy as the native option, but into the foreigner pair of fields. Values typed
        // in one mode therefore carry over when the user switches.
        partialAgentPersonalInfo.foreignerTextView.setOnClickListener(ClickListenerAdapter {
            viewModel.setKorean(false)
            withState(viewModel) { state ->
                partialAgentPersonalInfo.foreignerNumberEditText.setText(state.dateOfBirth)
                partialAgentPersonalInfo.foreignerNumberMaskingEditText.setText(state.idCardNumber)
            }
            true
        })

        partialAgentPersonalInfo.nationSelectionText.setOnClickListener(ClickListenerAdapter {
            val intent = ActivityNavigator.createIntent(
                    requireContext(),
                    Route.SearchNationalityRoute(300)
            )
            nationalityResult.launch(intent)
            true
        })

        // Nothing happens until the residence-status options have loaded into state, because a
        // null statusOfResidenceList skips the dialog.
        partialAgentPersonalInfo.statusOfResidenceText.setOnClickListener(ClickListenerAdapter {
            withState(viewModel) { state ->
                state.statusOfResidenceList?.let { showVisaCategoryDialog(it) }
            }
            true
        })

        partialAgentPersonalInfo.visaInfoButton.setOnClickListener(ClickListenerAdapter {
            dialogManager.showDialog(ContextHelper.initialize(requireContext()) {
                val contentView = ContextHelper.getLayoutInflater(requireContext()).inflate(R.layout.partial_extra_info_text, null, false) as ViewGroup
                // The loaded statuses are joined with ", " using formatStatusOfResidence. For two
                // entries that format as "P(1)" and "Q(2)", the help text receives "P(1), Q(2)".
                // With no loaded list, it receives an empty buffer.
                val visaCategories = StringBuffer()
                withState(viewModel) { state ->
                    state.statusOfResidenceList?.forEachIndexed { index, statusOfResidence ->
                        if (index != 0) {
                            visaCategories.append(", ")
                        }
                        visaCategories.append(formatStatusOfResidence(statusOfResidence))
                    }
                }
                contentView.findViewById<TextView>(R.id.subContents).text =
                        getString(R.string.agent_personal_info_foreigner_visa_help_text, visaCategories)
                setTitle(R.string.info_help_title)
                setView(contentView)
                setPositiveButton(R.string.confirm)
                setCancelable(true)
            })
            true
        })

        partialAgentPersonalInfo.completeButton.setOnClickListener(ClickListenerAdapter {
            // state is the snapshot captured when withState ran, so isFormValid reflects the form
            // before setAttemptSubmit is applied. Marking the attempt makes every field's error
            // text eligible to show, whether or not the submit goes ahead.
            withState(viewModel) { state ->
                viewModel.setAttemptSubmit(true)
                if (state.isFormValid) {
                    viewModel.submit()
                } else {
                    toaster.show(
                        getString(R.string.agent_personal_info_form_invalid_toast)
                    )
                }
            }
            true
        })
        // focusChangeListener is declared further down, but as a property it is initialized when
        // the fragment is constructed. It is therefore set by the time initViews runs.
        partialAgentPersonalInfo.nameText.onFocusChangeListener = focusChangeListener
        partialAgentPersonalInfo.dateOfBirthEditText.onFocusChangeListener = focusChangeListener
        partialAgentPersonalInfo.socialSecurityNumberMaskingEditText.onFocusChangeListener = focusChangeListener
        partialAgentPersonalInfo.foreignerNumberEditText.onFocusChangeListener = focusChangeListener
        partialAgentPersonalInfo.foreignerNumberMaskingEditText.onFocusChangeListener = focusChangeListener
    }

    // Focusing an identity field after authentication clears the identity inputs.
    private val focusChangeListener = View.OnFocusChangeListener { _, isFocused ->
        withState(viewModel) { state ->
            if (isFocused && state.isAuthenticated) {
                // clearInputs also resets the authenticated flag. Later focus changes therefore do
                // not clear the fields again until the view model marks the user authenticated
                // once more.
                clearInputs()
            }
        }
    }

    /**
     * The activity is captured before onConfirm runs. After the extra action, the screen always
     * closes with RESULT_CANCELED, even on errors that end the flow.
     */
    private fun showFinishAlert(titleRes: Int, messageRes: Int, onConfirm: () -> Unit) {
        dialogManager.showDialog(ContextHelper.initialize(requireContext()) {
            setTitle(titleRes)
            setMessage(messageRes)
            setPositiveButton(R.string.confirm) { _, _ ->
                val activity = requireActivity()
                onConfirm()
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }
            setCancelable(true)
        })
    }

    /**
     * Only an explicit true selects the native layout; false and null both show the foreigner
     * layout and the nationality row. The chosen option gets the white selection drawable and its
     * label. The other option gets a transparent background and empty text.
     */
    private fun updateNationalityMode(isKorean: Boolean?) {
        with(binding.partialAgentPersonalInfo) {
            if (isKorean == true) {
                standardGridLayout.visibility = View.VISIBLE
                foreignerGridLayout.visibility = View.GONE
                foreignerNationLayout.visibility = View.GONE
                nativeTextView.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_rectangle_selection_white)
                nativeTextView.text = getString(R.string.employment_insurance_submit_selection_native)
                foreignerTextView.background =
                        ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
                foreignerTextView.text = ""
            } else {
                standardGridLayout.visibility = View.GONE
                foreignerGridLayout.visibility = View.VISIBLE
                foreignerNationLayout.visibility = View.VISIBLE
                nativeTextView.background =
                        ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
                nativeTextView.text = ""
                foreignerTextView.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_rectangle_selection_white)
                foreignerTextView.text = getString(R.string.employment_insurance_submit_selection_foreigner)
            }
        }
    }

    /**
     * Formats digits as they are typed using phone-number rules for the country code of
     * Locale.KOREA.
     */
    private fun createPhoneNumberWatcher(): TextWatcher =
            PhoneNumberFormattingTextWatcher(Locale.KOREA.country)

    /**
     * Only the name and the four identity fields are emptied; phone and address are kept. Each
     * setText("") fires that field's watcher, so the view model also receives empty values before
     * authentication is reset.
     */
    private fun clearInputs() {
        binding.partialAgentPersonalInfo.nameText.setText("")
        binding.partialAgentPersonalInfo.dateOfBirthEditText.setText("")
        binding.partialAgentPersonalInfo.socialSecurityNumberMaskingEditText.setText("")
        binding.partialAgentPersonalInfo.foreignerNumberEditText.setText("")
        binding.partialAgentPersonalInfo.foreignerNumberMaskingEditText.setText("")
        viewModel.setAuthenticated(false)
    }

    /**
     * Produces "name(code)". For example, statusName "A" with statusCode "B" gives "A(B)", and a
     * null status gives an empty string.
     */
    private fun formatStatusOfResidence(statusOfResidence: StatusOfResidenceDto?): String =
            statusOfResidence?.let { "${it.statusName}(${it.statusCode})" } ?: ""

    /**
     * Expects a non-empty list, since first() needs an element. That element matches the radio
     * item preselected at index 0. Picking an item only updates the local variable. The view model
     * is updated only when the user confirms, so cancelling leaves the stored status unchanged.
     */
    private fun showVisaCategoryDialog(statuses: List<StatusOfResidenceDto>) {
        dialogManager.showDialog(
                ContextHelper.initialize(requireContext()) {
                    val items =
                            statuses.map { formatStatusOfResidence(it) }.toTypedArray<CharSequence>()
                    var selectedStatusOfResidence = statuses.first()
                    setTitle(R.string.agent_personal_info_visa_category)
                    setSingleChoiceItems(items, 0) { _, which ->
                        selectedStatusOfResidence = (statuses[which]) }
                    setPositiveButton(R.string.confirm) { _, _ ->
                        viewModel.setStatusOfResidence(selectedStatusOfResidence)
                    }
                    setCancelable(true)
                }
        )
    }

    /**
     * Each selectSubscribe reruns its block whenever any of the listed properties changes. Field
     * error views are shown only when their validity flag is false and isAttemptSubmit is true.
     * Errors therefore stay hidden until the first press of the complete button.
     */
    private fun observeViewModel() = viewModel.run {
        selectSubscribe(State::agentAddressInfo) { addressInfo ->
            binding.partialAgentPersonalInfo.addressRoadText.text = addressInfo?.roadAddress.orEmpty()
            binding.partialAgentPersonalInfo.addressZipCodeText.text = (addressInfo?.zipCode.orEmpty())
        }

        selectSubscribe(
            State::isKorean,
            State::nationality,
            State::statusOfResidence,
        ) { isKorean, nationality, statusOfResidence ->
            updateNationalityMode(isKorean)
            // A null status renders as empty text, because formatStatusOfResidence maps null to an
            // empty string.
            binding.partialAgentPersonalInfo.statusOfResidenceText.text = (statusOfResidence.let { formatStatusOfResidence(it) })
            binding.partialAgentPersonalInfo.nationSelectionText.text = nationality
        }

        selectSubscribe(
            State::isNameValid,
            State::isPhoneNumberValid,
            State::isAttemptSubmit
        ) { isName, isPhoneNumber, isAttemptSubmit ->
            binding.partialAgentPersonalInfo.wrongNameText.isVisible = !isName && isAttemptSubmit
            binding.partialAgentPersonalInfo.wrongPhoneNumberText.isVisible =
                !isPhoneNumber && isAttemptSubmit

        }

        selectSubscribe(
            State::isAddressValid,
            State::isAttemptSubmit
        ) { isAddressValid, isAttemptSubmit ->
            binding.partialAgentPersonalInfo.wrongAddressText.isVisible =
                !isAddressValid && isAttemptSubmit
        }

        selectSubscribe(
            State::isIdentificationInfoValid,
            State::identificationWrongInfoTextRes,
            State::isKorean,
            State::isAttemptSubmit
        ) { isIdentificationValid, identificationWrongTextRes, isKorean, isAttemptSubmit ->
            val isValid = isIdentificationValid
            // Both identity error views follow the same validity flag. Only the grid matching the
            // current mode is visible, so the user sees just one of them.
            binding.partialAgentPersonalInfo.wrongSocialSecurityNumberText.isVisible = !isValid && isAttemptSubmit
            binding.partialAgentPersonalInfo.wrongForeignerNumberText.isVisible = !isValid && isAttemptSubmit

            val identificationCategoryTxt = getString(
                if (isKorean) R.string.agent_personal_social_security_number
            else R.string.agent_personal_foreigner_number
            )

            // The view model supplies a format string resource. It is filled with the label of the
            // current identity type, social security number or foreigner number. A null resource
            // leaves both error texts empty.
            val errorMsg = identificationWrongTextRes?.let { identificationWrongTextResId ->
                return@let getString(identificationWrongTextResId, identificationCategoryTxt)
            } ?: ""

            binding.partialAgentPersonalInfo.wrongSocialSecurityNumberText.text = errorMsg
            binding.partialAgentPersonalInfo.wrongForeignerNumberText.text = errorMsg
        }

        selectSubscribe(
            State::isKorean,
            State::isNationalityValid,
            State::statusOfResidence,
            State::isAttemptSubmit
        ) { isKorean, isNationality, statusOfResidence, isAttemptSubmit ->
            binding.partialAgentPersonalInfo.wrongForeignerVisaText.isVisible =
                !isKorean && statusOfResidence == null && isAttemptSubmit
            binding.partialAgentPersonalInfo.wrongForeignerNationText.isVisible =
                isNationality.not() && isAttemptSubmit
        }

        selectSubscribe(
            State::agentStatusOfResidenceAsync,
            State::agentInsuranceInfoAsync,
            State::agentInsuranceSubmitAsync
        ) { statusOfResidenceAsync, insuranceInfoAsync, insuranceSubmitAsync ->
            when {
                // The progress dialog stays up while any of the three requests is loading. For
                // example, loaded statuses with insurance info still loading keep it shown. It is
                // dismissed only when none is loading.
                statusOfResidenceAsync is Loading || insuranceInfoAsync is Loading || insuranceSubmitAsync is Loading -> {
                    progressDialogManager.showProgress()
                }
                else -> {
                    progressDialogManager.dismiss()
                }
            }
        }

        // uniqueOnly with this key delivers each success value once, so recreating the view does
        // not refill the form over the user's edits. The fields are filled from state rather than
        // from the response, and the phone number is stripped of dashes before setText.
        asyncSubscribe(State::agentInsuranceInfoAsync, uniqueOnly("agentInsuranceInfoAsync")) {
                withState(viewModel) { state ->
                    with(binding.partialAgentPersonalInfo) {
                        nameText.setText(state.name)
                        phoneNumberText.setText(state.phoneNum?.replace("-", ""))
                        addressZipCodeText.text = (state.agentAddressInfo?.zipCode)
                        addressRoadText.text = state.agentAddressInfo?.roadAddress
                        addressDetailEditText.setText(state.detailAddress)
                    }
                    if (state.isKorean) {
                        binding.partialAgentPersonalInfo.dateOfBirthEditText.setText(state.dateOfBirth)
                        binding.partialAgentPersonalInfo.socialSecurityNumberMaskingEditText.setText(state.idCardNumber)
                    } else {
                        binding.partialAgentPersonalInfo.foreignerNumberEditText.setText(state.dateOfBirth)
                        binding.partialAgentPersonalInfo.foreignerNumberMaskingEditText.setText(state.idCardNumber)
                    }
                    // For NAME and DATE_OF_BIRTH, the identity fields just filled are cleared and
                    // authentication is reset. Those fields must be typed again. For PHONE_NUMBER
                    // and DETAIL_ADDRESS, the loaded values are kept and only focus moves. Any
                    // other value does nothing.
                    when (args.editFocusField) {
                        EmploymentInsuranceEditField.NAME -> {
                            binding.partialAgentPersonalInfo.nameText.requestFocus()
                            clearInputs()
                        }
                        EmploymentInsuranceEditField.PHONE_NUMBER -> binding.partialAgentPersonalInfo.phoneNumberText.requestFocus()
                        EmploymentInsuranceEditField.DATE_OF_BIRTH -> {
                            if (state.isKorean) {
                                binding.partialAgentPersonalInfo.dateOfBirthEditText.requestFocus()
                            } else {
                                binding.partialAgentPersonalInfo.foreignerNumberEditText.requestFocus()
                            }
                            clearInputs()
                        }
                        EmploymentInsuranceEditField.DETAIL_ADDRESS -> binding.partialAgentPersonalInfo.addressDetailEditText.requestFocus()
                        else -> {}
                    }
                }
        }

        // Failures go to the fallback handler. A successful response stores the option list that
        // the residence-status dialog and the visa help text read.
        asyncSubscribe(
            State::agentStatusOfResidenceAsync,
            uniqueOnly("agentStatusOfResidenceAsync"),
            agentFallbackErrorHandler::handle
        ) { res ->
            viewModel.setStatusOfResidenceOptions(res.statusOfResidenceList)
        }

        asyncSubscribe(
            State::agentInsuranceSubmitAsync,
            uniqueOnly("agentInsuranceSubmitAsync"),
            onFail = { throwable ->
                if (throwable is ApiException) {
                    val error = throwable.errorDto
                    // A duplicated identity or a refused registration opens an alert that closes
                    // the screen on confirm; the duplicate case shows a toast first. An invalid
                    // identity shows a toast, and an invalid parameter shows the server's message
                    // text. Every other code, including a missing error body, shows the generic
                    // invalid-form toast. Errors that are not ApiException go to the fallback
                    // handler.
                    when (error?.errorCode) {
                        ErrorCodeDto.DUPLICATED_PERSONAL_IDENTIFIABLE_INFO ->
                            showFinishAlert(
                                R.string.agent_personal_info_already_exist_alert_title,
                                R.string.agent_personal_info_already_exist_alert
                            ) {
                                toaster.show(getString(R.string.agent_personal_info_submit_fail_toast))
                            }
                        ErrorCodeDto.INSURANCE_REGISTRATION_NOT_POSSIBLE ->
                            showFinishAlert(
                                R.string.agent_personal_info_fail_alert_title,
                                R.string.agent_personal_info_fail_alert
                            ) {}
                        ErrorCodeDto.NOT_VALID_PERSONAL_IDENTIFICATION_INFO ->
                            toaster.show(getString(R.string.agent_personal_id_info_form_invalid_toast))
                        ErrorCodeDto.INVALID_PARAMETER ->
                            toaster.show(error?.message.toString())
                        else ->
                            toaster.show(getString(R.string.agent_personal_info_form_invalid_toast))
                    }
                } else {
                    agentFallbackErrorHandler.handle(throwable)
                }
            }
        ) {
            // The toast wording depends on insert or update. In both cases the activity then
            // finishes with RESULT_OK and an empty Intent, so the caller learns only that the save
            // succeeded.
            when (args.submitType) {
                SubmitType.INSERT ->
                    toaster.show(getString(R.string.agent_personal_info_form_success_toast))
                SubmitType.UPDATE ->
                    toaster.show(getString(R.string.agent_personal_info_form_success_update_toast))
            }
            val activity = requireActivity()
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        }
    }
}
