/*
 * Shows the fields read from a scanned driver license so the agent can check and correct them,
 * then turns them into a DriverLicenseForm for the view model. The detection result comes in
 * through the fragment arguments. It fills the inputs, the license image and one checkbox per
 * license type. Four masked inputs report their values to OcrResultListener instances, and the
 * complete button reads those values back. Each invalid field throws its own exception type, which
 * the click handler turns into a toast, while the view model's submitAsync state drives the
 * progress dialog, input locking and the return of an APPROVED or PENDING certification to the
 * hosting activity.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.mvrx.base.InjectableFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.melvarel.agentapp.R
import app.ui.binding.DriverLicenseRegistrationBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.glide.GlideHelper
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.DriverLicenseRegistrationEvent
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseRegistrationActivity
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseType
import com.melvarel.agentapp.v3.component.driverlicense.LicenseRegion
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 면허 등록 요청
 */
internal class DriverLicenseRegistrationFragment : InjectableFragment() {

    private val binding by viewBinding(DriverLicenseRegistrationBinding::bind)
    /**
     * Read from the bundle that newInstance builds under MvRx.KEY_ARG.
     */
    private val args: DetectionResultParcel by args()
    private val viewModel: DriverLicenseRegistrationViewModel by fragmentViewModel()

    /**
     * Non-lenient, so a month of 13 fails to parse instead of rolling into the next year. The same
     * formatter writes detected dates as eight yyyyMMdd digits and reads the extracted date values
     * back.
     */
    private val dateFormatDelegate =
        lazy { SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply { isLenient = false } }
    /**
     * Lazy, so the one listener instance installed on the input in setupMasks is the same one
     * whose result is read on submit. The three listeners below work the same way.
     */
    private val identificationNumberFormatterDelegate =
        lazy { OcrResultListener() }
    private val licenseNumberFormatterDelegate =
        lazy { OcrResultListener() }
    private val issuedAtFormatterDelegate =
        lazy { OcrResultListener() }
    private val expiredAtFormatterDelegate =
        lazy { OcrResultListener() }

    @Inject
    internal lateinit var viewModelFactory: DriverLicenseRegistrationViewModel.AssistedFactory

    @Inject
    internal lateinit var dialogManager: DialogManager

    @Inject
    internal lateinit var progressDialogManager: ProgressDialogManager

    @Inject
    internal lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    internal lateinit var toaster: Toaster

    /**
     * Detection result that seeds every input and supplies the image URI sent with the form.
     */
    private val driverLicense
        get() = args.detectionResult

    // region override

    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        // The toolbar is set here because it needs the activity, which is cast to
        // AppCompatActivity to install the bound toolbar.
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts screen tracking tied to this fragment's lifecycle; the view model subscriptions
        // are then set up once per fragment instance.
        inject()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Masks are installed before populateViews, so the detected text written into the inputs
        // passes through the masks and reaches the result listeners.
        setupMasks()
        populateViews()
        setupClickListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_driver_license_registration, container, false)
    }

    //endregion

    private fun setupToolbar(): ActionBar? = (activity as AppCompatActivity).also { activity ->
        activity.setSupportActionBar(binding.toolbar)
    }.supportActionBar?.apply {
        // Up navigation and the title apply only when the activity has a support action bar after
        // the toolbar is set.
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setDisplayShowTitleEnabled(true)
        setTitle(R.string.driver_license_registration_title)
    }

    private fun setupClickListeners() {
        // Opens a region picker preselected with the agent's last pick, or with the detected
        // region if none was made. Picking writes the region code into the input, stores it in
        // selectedRegion and closes the dialog by its tag.
        binding.regionInput.setOnClickListener {
            val inflater = LayoutInflater.from(requireContext())
            val regionSelectView = RegionSelectView.create(
                inflater,
                selectedRegion ?: driverLicense.licenseRegion
            ) { region ->
                binding.regionInput.setText(region.code)
                selectedRegion = region
                dialogManager.dismissDialog(DIALOG_REGION_SELECT)
            }

            val dialog = ContextHelper.initialize(requireContext()) {
                setView(regionSelectView.rootView)
                setNegativeButton(R.string.driver_license_registration_region_cancel)
            }
            // The tag lets the picker callback dismiss this exact dialog.
            dialogManager.showDialog(dialog, tag = DIALOG_REGION_SELECT)
        }

        binding.retakeButton.setOnClickListener {
            // Back navigation runs only when the host is DriverLicenseRegistrationActivity; the
            // Retake event is sent either way.
            when (val activity = activity) {
                is DriverLicenseRegistrationActivity -> activity.handleBack()
            }
            DriverLicenseRegistrationEvent.Retake.instance.send()
        }

        binding.completeButton.setOnClickListener {
            // Checked types are recovered from the tags that populateViews set, so a box without a
            // DriverLicenseType tag is ignored.
            val checkedLicenseTypes = binding.checkboxFrame.children.filterIsInstance<CheckBox>().filter { it.isChecked }
                .mapNotNull { it.tag as? DriverLicenseType }.toList()

            // buildRequest checks fields in parameter order, so only the first invalid field is
            // reported; an empty name, for example, hides a bad identification number.
            try {
                val request = buildRequest(
                    name = binding.nameInput.text?.trim()?.toString(),
                    identificationNumberValue = identificationNumberFormatterDelegate.value.result,
                    region = binding.regionInput.text?.trim()?.toString(),
                    licenseNumberValue = licenseNumberFormatterDelegate.value.result,
                    issuedAtValue = issuedAtFormatterDelegate.value.result,
                    expiredAtValue = expiredAtFormatterDelegate.value.result,
                    licenseTypes = checkedLicenseTypes
                )

                viewModel.submitForm(request)
                // Completed is sent as soon as the form is handed to the view model, before any
                // server answer.
                DriverLicenseRegistrationEvent.Completed.instance.send()
            } catch (ex: Exception) {
                // Each validation exception maps to its own message; any other exception ends the
                // click with no toast.
                val errorMessage = when (ex) {
                    is EmptyNameException -> R.string.driver_license_registration_empty_name
                    is InvalidIdentificationNumberException -> R.string.driver_license_registration_invalid_identification_number
                    is InvalidLicenseNumberException -> R.string.driver_license_registration_invalid_license_number
                    is InvalidIssuedAtException -> R.string.driver_license_registration_invalid_issued_at
                    is InvalidExpiredAtException -> R.string.driver_license_registration_invalid_expired_at
                    is NotRecentDateException -> R.string.driver_license_registration_not_recent_date
                    is LicenseAlreadyExpiredException -> R.string.driver_license_registration_license_already_expired
                    is EmptyLicenseTypesException -> R.string.driver_license_registration_empty_license_types
                    else -> return@setOnClickListener
                }
                toaster.show(errorMessage)
            }
        }
    }

    private fun setupMasks() {
        // Each mask's placeholder becomes the input hint, and the listener passed in is the lazily
        // created OcrResultListener that is read again on submit.
        MaskedTextChangedListener.installOn(
            binding.identificationNumberInput,
            MASK_INPUT_IDENTIFICATION_NUMBER,
            identificationNumberFormatterDelegate.value
        ).let { binding.identificationNumberInput.hint = it.placeholder() }

        MaskedTextChangedListener.installOn(
            binding.licenseNumberInput,
            MASK_INPUT_LICENSE_NUMBER,
            licenseNumberFormatterDelegate.value
        ).let { binding.licenseNumberInput.hint = it.placeholder() }

        MaskedTextChangedListener.installOn(
            binding.issuedAtInput,
            MASK_INPUT_ISSUED_AT,
            issuedAtFormatterDelegate.value
        ).let { binding.issuedAtInput.hint = it.placeholder() }

        MaskedTextChangedListener.installOn(
            binding.expiredAtInput,
            MASK_INPUT_EXPIRED_AT,
            expiredAtFormatterDelegate.value
        ).let { binding.expiredAtInput.hint = it.placeholder() }
    }

    private fun populateViews() {
        GlideHelper.withFragment(this)
            .load(driverLicense.imageUri)
            .into(binding.driverLicenseImage)

        binding.nameInput.setText(driverLicense.name)
        binding.identificationNumberInput.setText(driverLicense.identificationNumber)
        // A missing detected region shows "-", which buildLicenseNumber rejects until the agent
        // picks a region.
        binding.regionInput.setText(driverLicense.licenseRegion?.code ?: "-")
        binding.licenseNumberInput.setText(driverLicense.licenseNumber)
        // A null detected date leaves the input empty, and the date masks then format the digits
        // that are written.
        binding.issuedAtInput.setText(driverLicense.issuedAt?.let { dateFormatDelegate.value.format(it) })
        binding.expiredAtInput.setText(driverLicense.expireAt?.let { dateFormatDelegate.value.format(it) })

        val inflater = LayoutInflater.from(requireContext())
        // Adds one checkbox per enum value, tagged with its type for the complete button and
        // pre-checked when the detection found that type.
        DriverLicenseType.values().forEach { licenseType ->
            val listItemView = inflater.inflate(R.layout.list_item_driver_license_type, binding.checkboxFrame, false)
            val checkBox = listItemView.findViewById<CheckBox>(android.R.id.checkbox)
            checkBox.text = licenseType.label
            checkBox.tag = licenseType

            if (licenseType in driverLicense.licenseTypes) {
                checkBox.isChecked = true
            }

            binding.checkboxFrame.addView(listItemView)
        }
    }

    /**
     * The certification is delivered only when the host is DriverLicenseRegistrationActivity; any
     * other host receives nothing.
     */
    private fun returnCertification(certification: AgentDriverLicenseCertificationDto) {
        when (val activity = activity) {
            is DriverLicenseRegistrationActivity -> activity.finishWithResult(certification)
        }
    }

    private fun inject() {
        AppScreen.DriverLicenseRegisterScreen.trackWithFragmentLifecycle(this)
    }

    private fun observeViewModel(): Disposable {
        // While the submission is Loading, locks the region, license number and both date inputs
        // and shows the progress dialog. Any other state unlocks them and dismisses the dialog.
        viewModel.selectSubscribe(State::submitAsync) { submitAsync ->
            binding.run {
                val loading = submitAsync is Loading
                regionInput.isEnabled = !loading
                licenseNumberInput.isEnabled = !loading
                issuedAtInput.isEnabled = !loading
                expiredAtInput.isEnabled = !loading
                showProgress(progressDialogManager, loading)
            }
        }
        // uniqueOnly keeps a success or failure that was already handled from being delivered
        // again when the subscription restarts.
        return viewModel.asyncSubscribe(
            State::submitAsync,
            uniqueOnly("submit"),
            onFail = {
                agentFallbackErrorHandler.handleSubmitError(it)
            }
        ) { certification ->
            when (certification.status) {
                // An approved certification is returned right after the toast. Any status other
                // than APPROVED or PENDING throws inside the success callback.
                AgentDriverLicenseCertificationStatusDto.APPROVED -> {
                    toaster.show(R.string.driver_license_registration_approved_message)
                    returnCertification(certification)
                }
                // A pending certification waits behind a non-cancelable dialog, so the result is
                // returned only after the agent confirms.
                AgentDriverLicenseCertificationStatusDto.PENDING -> ContextHelper.initialize(requireContext()) {
                    setTitle(R.string.driver_license_pending_dialog_title)
                    setMessage(R.string.driver_license_pending_dialog_message)
                    setPositiveButton(R.string.driver_license_pending_dialog_positive) { _, _ ->
                        returnCertification(certification)
                    }
                    setCancelable(false)
                }.let { dialogManager.showDialog(it) }
                else -> throw IllegalStateException("Invalid certification status: ${certification.status}")
            }
        }
    }

    private fun showProgress(manager: ProgressDialogManager, inProgress: Boolean) {
        when (inProgress) {
            true -> manager.showProgress()
            false -> manager.dismiss()
        }
    }

    // region validation

    private fun validateName(name: String?) = when (name.isNullOrBlank()) {
        // Null and blank names fail; a valid name is returned as the caller trimmed it.
        true -> throw EmptyNameException(name)
        false -> name!!
    }

    /**
     * A null or partly filled mask fails, carrying the formatted text if there is one; a full mask
     * yields its extracted value.
     */
    private fun validateIdentificationNumber(identificationNumber: MaskedValue?) =
        if (identificationNumber == null || !identificationNumber.maskFilled) {
            throw InvalidIdentificationNumberException(identificationNumber?.formattedValue)
        } else {
            identificationNumber.extractedValue
        }

    private fun buildLicenseNumber(region: String?, licenseNumberValue: MaskedValue?) =
        when (region == null || region.contains("-") || true != licenseNumberValue?.maskFilled) {
            true -> throw InvalidLicenseNumberException(region, licenseNumberValue?.formattedValue)
            false -> region + licenseNumberValue!!.extractedValue
        }

    /**
     * A missing value or unparsable text makes requireNotNull or parse throw, and the generic
     * catch logs that and reports InvalidIssuedAtException. A future date's exception also passes
     * through that catch and is logged. NotRecentDateException is caught first and rethrown so it
     * keeps its own message.
     */
    private fun parseIssuedAt(issuedAtValue: MaskedValue?) = try {
        Calendar.getInstance().time.let { now ->
            requireNotNull(dateFormatDelegate.value.parse(requireNotNull(issuedAtValue).extractedValue)).let { issuedAt ->
                when (issuedAt.after(now)) {
                    true -> throw InvalidIssuedAtException(issuedAtValue.formattedValue)
                    // Compares calendar years only. An issue year 10 years back gives 10 and
                    // passes, while 11 years back gives 11 and fails, whatever the month.
                    false -> when (now.yearDifference(issuedAt) > YEAR_DIFFERENCE_LIMIT) {
                        true -> throw NotRecentDateException(issuedAtValue.formattedValue)
                        false -> issuedAt
                    }
                }
            }
        }
    } catch (ex: NotRecentDateException) {
        throw ex
    } catch (ex: Exception) {
        ErrorReporter.logError(TAG, "issuedAtValue parse error", ex)
        throw InvalidIssuedAtException(issuedAtValue?.formattedValue)
    }

    /**
     * Mirrors parseIssuedAt. A date before now fails as LicenseAlreadyExpiredException, and an
     * expiry year more than 10 ahead of the current year fails as NotRecentDateException. Both are
     * rethrown untouched, while any other failure is logged and becomes InvalidExpiredAtException.
     */
    private fun parseExpiredAt(expiredAtValue: MaskedValue?) = try {
        Calendar.getInstance().time.let { now ->
            requireNotNull(dateFormatDelegate.value.parse(requireNotNull(expiredAtValue).extractedValue)).let { expiredAt ->
                when (now.after(expiredAt)) {
                    true -> throw LicenseAlreadyExpiredException(expiredAtValue.formattedValue)
                    false -> when (expiredAt.yearDifference(now) > YEAR_DIFFERENCE_LIMIT) {
                        true -> throw NotRecentDateException(expiredAtValue.formattedValue)
                        false -> expiredAt
                    }
                }
            }
        }
    } catch (ex: LicenseAlreadyExpiredException) {
        throw ex
    } catch (ex: NotRecentDateException) {
        throw ex
    } catch (ex: Exception) {
        ErrorReporter.logError(TAG, "expiredAtValue parse error", ex)
        throw InvalidExpiredAtException(expiredAtValue?.formattedValue)
    }

    private fun collectLicenseTypes(licenseTypes: List<DriverLicenseType>) =
        if (licenseTypes.isEmpty()) {
            throw EmptyLicenseTypesException(licenseTypes)
        } else {
            licenseTypes.map { it.label }
        }

    /**
     * Named arguments are evaluated in written order, so each check runs only when all earlier
     * ones passed.
     */
    private fun buildRequest(
        name: String?,
        identificationNumberValue: MaskedValue?,
        region: String?,
        licenseNumberValue: MaskedValue?,
        issuedAtValue: MaskedValue?,
        expiredAtValue: MaskedValue?,
        licenseTypes: List<DriverLicenseType>
    ) = DriverLicenseForm(
        imageUri = driverLicense.imageUri,
        name = validateName(name),
        identificationNumber = validateIdentificationNumber(identificationNumberValue),
        licenseNumber = buildLicenseNumber(region, licenseNumberValue),
        issuedAt = parseIssuedAt(issuedAtValue),
        expireAt = parseExpiredAt(expiredAtValue),
        licenseTypes = collectLicenseTypes(licenseTypes)
    )

    /**
     * Subtracts the other date's calendar year from this date's, using the default calendar and
     * time zone. The sign matters, so callers pass the later date as the receiver.
     */
    private fun Date.yearDifference(other: Date) = (Calendar.getInstance().apply { time = this@yearDifference }.get(Calendar.YEAR) -
        Calendar.getInstance().apply { time = other }.get(Calendar.YEAR))

    // endregion

    // region static

    companion object Factory {
        // Wraps the result in DetectionResultParcel under MvRx.KEY_ARG, the key the args()
        // delegate reads.
        fun newInstance(result: DriverLicenseDetectionResult) = DriverLicenseRegistrationFragment().apply {
            arguments = bundleOf(MvRx.KEY_ARG to DetectionResultParcel(result))
        }

        private const val TAG = "DriverLicenseRegistrationFragment"

        // Used for both dates and compared with a strict greater-than, so a difference of exactly
        // 10 years is accepted.
        private const val YEAR_DIFFERENCE_LIMIT = 10

        private const val DIALOG_REGION_SELECT = "RegionSelectDialog"

        // Only the bracketed characters go into the extracted value; the spaced separators appear
        // only in the formatted text.
        private const val MASK_INPUT_IDENTIFICATION_NUMBER = "[000000] - [0000000]"
        private const val MASK_INPUT_LICENSE_NUMBER = "[00] - [000000] - [00]"
        private const val MASK_INPUT_ISSUED_AT = "[0000] / [00] / [00]"
        private const val MASK_INPUT_EXPIRED_AT = "[0000] / [00] / [00]"
    }

    // endregion

    private var selectedRegion: LicenseRegion? = null

}
