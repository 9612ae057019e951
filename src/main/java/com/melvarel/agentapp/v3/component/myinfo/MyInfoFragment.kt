/*
 * Shows the signed-in agent's profile screen: identity, driver license certification, employment
 * insurance, withholding, order-count limit, contact details and profile photo, each with a button
 * that opens an edit or detail screen. Agent data comes from AgentStatusPoller's state stream. Its
 * loading, error and data fields are folded into an Async and the agent is pushed into the view
 * model, whose agentInfo is rendered by updateAgentInfo on every change. Subscriptions are made in
 * onCreate and bound to ON_DESTROY. Polling runs only between onStart and onStop, and each start
 * also reloads the driver license. A license change event from the application bus triggers the
 * same reload while the screen is started.
 */
package com.melvarel.agentapp.v3.component.myinfo

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.AgentProfileBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.glide.GlideHelper
import com.melvarel.agentapp.v3.common.glide.GlideRequests
import com.melvarel.agentapp.v3.common.model.EmploymentInsuranceSubmitStatus
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.model.event.DriverLicenseChangedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import com.melvarel.agentapp.v3.common.service.MyInfoEvent
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.common.utils.createMessage
import com.melvarel.agentapp.v3.component.cert.CertEntryReason
import com.melvarel.agentapp.v3.component.myinfo.contact.edit.ContactEditField
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.SubmitType
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import app.mvrx.base.InjectableFragment
import app.model.AddressType
import shared.core.lib.data.common.ext.date.formatDate
import app.prefs.select
import app.address.AddressFormatter
import app.ui.widget.DebouncedClickListener
import app.ui.widget.TypefaceSpan
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Registers on the application bus in onCreate and unregisters in onDestroy, so
 * onDriverLicenseChanged only receives events while the fragment exists.
 */
class MyInfoFragment :
    InjectableFragment(),
    ConnectivityView {

    @Inject
    lateinit var viewModelFactory: MyInfoViewModel.MyInfoViewModelFactory

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var agentManager: AgentStatusPoller

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var toaster: Toaster

    /**
     * Binds the already inflated view through requireView(), so it must only be read while the
     * fragment's view exists.
     */
    private val binding by viewBinding { fragment: MyInfoFragment -> AgentProfileBinding.bind(fragment.requireView()) }

    private val viewModel: MyInfoViewModel by fragmentViewModel()

    /**
     * Created lazily from requireContext(), so the first access must happen after the fragment is
     * attached.
     */
    private val glideRequests: GlideRequests by lazy { GlideHelper.withContext(requireContext()) }

    /**
     * Formats the birthday with the device's default locale, using the same pattern as the joined
     * date.
     */
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()) }

    private fun registerEventBus() {
        (requireActivity().application as AgentApplication).bus.register(this)
    }

    /**
     * Reloads only the driver license through the view model; the agent itself is refreshed by the
     * poller.
     */
    private fun reloadInfo() {
        viewModel.loadDriverLicense()
    }

    /**
     * The agent is captured when the button is bound, so updateAgentInfo rebinds every contact
     * button on each render to keep it current.
     */
    private fun bindContactEditButton(button: View, agent: AgentDto?, contactField: ContactEditField) = button.setOnClickListener(
            DebouncedClickListener {
                // With no agent loaded, the click is consumed without navigating.
                val agent = agent ?: return@DebouncedClickListener true
                navigateToEdit(Route.MyInfoContactEditRoute(agent, contactField))
                return@DebouncedClickListener true
            }
    )

    /**
     * Confirming opens certification with the REFRESH reason; cancelling just closes the dialog.
     */
    private fun showCertificationDialog() {
        dialogManager.showDialog(
            ContextHelper.initialize(requireContext()) {
                setMessage(R.string.myinfo_certification_confirm_msg)
                setPositiveButton(R.string.confirm) { _, _ ->
                    navigateToEdit(Route.CertificationRoute(CertEntryReason.REFRESH))
                }
                setNegativeButton(R.string.cancel)
            }
        )
    }

    /**
     * Logout starts only after the user confirms, not on the button click itself.
     */
    private fun showLogoutDialog() {
        dialogManager.showDialog(
            ContextHelper.initialize(requireContext()) {
                setMessage(R.string.myinfo_logout_confirm_msg)
                setPositiveButton(R.string.confirm) { _, _ ->
                    createLogoutAction()
                }
                setNegativeButton(R.string.cancel)
            }
        )
    }

    @SuppressLint("InflateParams")
    private fun showWithholdingGuide() {
        // Inflated without a parent because the dialog attaches the view itself.
        val view = ContextHelper.getLayoutInflater(requireContext())
        .inflate(R.layout.partial_withholding_standard, null, false)

        dialogManager.showDialog(
            ContextHelper.initialize(requireContext()) {
                setTitle(R.string.withholding_standard_title)
                setView(view)
                setPositiveButton(R.string.confirm)
            }
        )
    }

    /**
     * Routes that carry a request code are launched for a result; routes without one use a plain
     * startActivity.
     */
    private fun navigateToEdit(route: Route) {
        val intent = ActivityNavigator.createIntent(requireContext(), route)
        val requestCode = route.requestCode
        if (requestCode != null) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Polling and the license reload happen on every start, so returning from an edit screen shows
     * fresh data; onStop stops the polling.
     */
    override fun onStart() {
        super.onStart()
        agentManager.startPolling()
        reloadInfo()
    }

    override fun onStop() {
        super.onStop()
        agentManager.stopPolling()
    }

    /**
     * Two streams from the poller: one turns its status into an Async for the view model, the
     * other forwards the loaded agent.
     */
    private fun observeAgentManager() {
        agentManager.states()
            .select(
                AgentStatusPoller.State::loading,
                AgentStatusPoller.State::throwable,
                AgentStatusPoller.State::data
            )
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(onError = CrashReporter::invokeCrash) { (isLoading, error, result) ->
                val async: Async<Unit> = when {
                    // Loading wins over an error, and an error wins over data. For example,
                    // loading=true with stale data gives Loading, and an error with data present
                    // gives Fail.
                    isLoading -> Loading()
                    error != null -> Fail(error)
                    result != null -> Success(Unit)
                    else -> Uninitialized
                }
                viewModel.setAgentAsync(async)
            }

        // The agent is forwarded separately from the status, so a null result clears the agent in
        // the view model.
        agentManager.states()
            .select(AgentStatusPoller.State::data)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(onError = CrashReporter::invokeCrash) { (result) ->
                viewModel.setAgent(result?.agent)
            }
    }

    /**
     * Sets up three view model subscriptions: the full-screen error view, rendering of agentInfo,
     * and the loading overlay with error handling for the poller status.
     */
    private fun observeAgentEvents(): Disposable {
        viewModel.selectSubscribe(this, State::agentInfo, State::agentInfoAsync) { agentInfo, async ->
            binding.errorView.isVisible = agentInfo == null && async is Fail
            binding.errorText.text = (async as? Fail<*>)?.let { fail ->
                val message = getString(R.string.failed_to_load_data)
                val detail = fail.error.createMessage(requireContext())
                // If the error yields a detail, it goes on a second line, e.g. "Failed to load"
                // plus "timeout" gives "Failed to load\ntimeout". An empty detail leaves only the
                // generic message.
                if (detail.isEmpty()) message else "%s\n%s".format(message, detail)
            }
        }

        viewModel.selectSubscribe(this, State::agentInfo) { agentInfo ->
            updateAgentInfo(agentInfo)
        }

        // Uses uniqueOnly with the "agent_error" key, so the error handler is not fired again for
        // a Fail that was already delivered.
        return viewModel.selectSubscribe(this, State::agentAsync, uniqueOnly("agent_error")) { async ->
            if (async is Fail) {
                // The retry action reloads the license and forces the poller to fetch at once
                // rather than wait for the next poll.
                agentFallbackErrorHandler.handleLoadError(async.error, binding.coordinatorLayout) {
                    viewModel.loadDriverLicense()
                    agentManager.manualFetch()
                }
            }
            // The progress overlay is shown only while the poller status is Loading.
            binding.partialLoadingProgress.container.isVisible = async is Loading
        }
    }

    private fun createLogoutAction(): Disposable {
        return accountManager
                .logout(LogoutCause.ByUser)
                .subscribe {
                    // The toast is shown from the subscribe callback of the logout stream.
                    toaster.show(R.string.myinfo_logged_out) }
    }

    /**
     * Renders everything from agentInfo, which may be null; a null value clears or hides the
     * fields. Click listeners are reset on each call so they capture the current data.
     */
    private fun updateAgentInfo(agentInfo: AgentInfo?) = with(binding) {
        val agent = agentInfo?.agent
        val licenseInfo = agentInfo?.driverLicenseCertification

        // Hides the whole content section until agentInfo exists.
        validContentView.isVisible = agentInfo != null

        // With no certification, the text invites registration; otherwise it shows the formatted
        // license number followed by the status in parentheses.
        licenseInfoText.text = when (licenseInfo) {
            null ->
                getString(R.string.global_menu_driver_license_registration)
            else -> {
                val status = getString(
                    when (licenseInfo.status!!) {
                        AgentDriverLicenseCertificationStatusDto.APPROVED -> R.string.driver_license_certification_status_approved
                        AgentDriverLicenseCertificationStatusDto.PENDING -> R.string.driver_license_certification_status_pending
                        AgentDriverLicenseCertificationStatusDto.REJECTED -> R.string.driver_license_certification_status_rejected
                    })

                val context = requireContext()
                SpannableStringBuilder().apply {
                    // Also asserts the license number is non-null; formatLicenseNumber then adds
                    // the hyphens.
                    append(licenseInfo.licenseNumber!!.formatLicenseNumber())
                    append(" ($status)")

                    // An approved license is styled as accent; pending and rejected share the
                    // urgent style.
                    val textAppearance = when (licenseInfo.status!!) {
                        AgentDriverLicenseCertificationStatusDto.APPROVED -> R.style.TextAppearance_Vroong_Accent_Regular_14
                        AgentDriverLicenseCertificationStatusDto.PENDING -> R.style.TextAppearance_Vroong_Urgent_Regular_14
                        AgentDriverLicenseCertificationStatusDto.REJECTED -> R.style.TextAppearance_Vroong_Urgent_Regular_14
                    }

                    // Styles the text inside <a>...</a> and strips the tags
                    val matcher = """<a>(.+?)</a>""".toPattern().matcher(this)
                    // Matches run over the builder itself. If the status text contains no <a>
                    // tags, the loop does nothing and the text stays plain.
                    while (matcher.find()) {
                        val text: String = matcher.group(1)
                        // Finds the first occurrence of the inner text, which sits just after the
                        // opening "<a>".
                        val start = indexOf(text)
                        val end = start + text.length
                        setSpan(TextAppearanceSpan(context, textAppearance, -1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // Below O_MR1, the font family of the appearance is read out and applied
                        // as an extra TypefaceSpan alongside the TextAppearanceSpan.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                            val ta = context.obtainStyledAttributes(textAppearance, intArrayOf(android.R.attr.fontFamily))
                            val font = try {
                                ResourcesCompat.getFont(context, ta.getResourceId(0, 0))
                            } catch (e: Exception) {
                                ErrorReporter.log("SpannableStringBuilder", "Failed to load font", e)
                                null
                            }

                            if (font != null) {
                                setSpan(TypefaceSpan(font), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            ta.recycle()
                        }

                        // Removes the three characters of "<a>" before the text. Example: "X
                        // (<a>OK</a>)" has start=6 and end=8; this removes 3..6 to give "X
                        // (OK</a>)".
                        replace(start - 3, start, "")
                        // After the first removal, "</a>" starts at end-3. In the example, 5..9
                        // removes the four characters and leaves "X (OK)". The spans shift along
                        // with the edits.
                        replace(end - 3, end + 1, "")
                    }
                }
            }
        }

        // The warning shows for any status but APPROVED, including when no certification exists.
        licenseWarningLabel.isVisible = licenseInfo?.status != AgentDriverLicenseCertificationStatusDto.APPROVED
        licenseInfoEditBtn.setOnClickListener(DebouncedClickListener {
            // Returns false, so the click is not consumed, while agentInfo is still null.
            val a = agentInfo ?: return@DebouncedClickListener false
            val next = if (a.driverLicenseCertification != null) {
                Route.DriverLicenseInfoRoute(a.driverLicenseCertification)
            } else {
                Route.DriverLicenseRegistrationRoute()
            }
            navigateToEdit(next)
            return@DebouncedClickListener true
        })

        // Each insurance status maps to an edit route: UPDATE for INITIALIZED, INSERT for EMPTY,
        // the info screen for SUBMITTED. Any other status does nothing.
        insuranceInfoEditBtn.setOnClickListener(DebouncedClickListener {
            val agent = agentInfo?.agent ?: return@DebouncedClickListener true
            when (EmploymentInsuranceSubmitStatus.getEmploymentInsuranceStatus(agent)) {
                EmploymentInsuranceSubmitStatus.INITIALIZED -> navigateToEdit(Route.EmploymentInsuranceSubmitRoute(SubmitType.UPDATE))
                EmploymentInsuranceSubmitStatus.EMPTY -> navigateToEdit(Route.EmploymentInsuranceSubmitRoute(SubmitType.INSERT))
                EmploymentInsuranceSubmitStatus.SUBMITTED -> navigateToEdit(Route.EmploymentInsuranceInfoRoute())
                else -> {
                }
            }
            return@DebouncedClickListener true
        })

        userNameText.text = agent?.user?.name
        agentNumberText.text = agent?.agentNumber
        companyNameText.text = agent?.partner?.partnerName
        userIdText.text = agent?.user?.username
        contractTypeText.text = agent?.contractType?.name
        birthdayText.text = agent?.nameCertification?.dateOfBirth?.let { dateFormat.format(it) }
        certNameText.text = agent?.nameCertification?.certName
        // The certified name is hidden when the agent has no name certification.
        certNameText.isVisible = agent?.nameCertification != null

        withholdingText.apply {
            // A null agent clears the text with the accent style; disabled withholding uses the
            // urgent style.
            val textAppearance = if (agent == null) {
                text = null
                R.style.TextAppearance_Vroong_Accent_Regular_14
            } else {
                if (agent.isWithholdingTaxEnabled) {
                    text = getString(R.string.myinfo_withholding_enable)
                    R.style.TextAppearance_Vroong_Accent_Regular_14
                } else {
                    text = getString(R.string.myinfo_withholding_disable)
                    R.style.TextAppearance_Vroong_Urgent_Regular_14
                }
            }

            TextViewCompat.setTextAppearance(this, textAppearance)
        }

        // The title, value and divider of the order-count limit are shown only when the flag is
        // true, so a null agent hides all three.
        orderCountLimitTitle.isVisible = agent?.hasLimitOrderCountPolicy == true
        orderCountLimitText.isVisible = agent?.hasLimitOrderCountPolicy == true
        orderCountLimitDivider.isVisible = agent?.hasLimitOrderCountPolicy == true

        orderCountLimitText.text = if (agent?.hasLimitOrderCountPolicy == true) {
            // The limit count is passed as the format argument of the string resource.
            getString(R.string.myinfo_order_count_limit_enable, agent.limitOrderCount)
        } else {
            null
        }

        // Both phone numbers are formatted for the device's country and fall back to the raw value
        // if formatting throws.
        phoneNumberText.text = agent?.contact?.phone1?.formatPhoneNumber()
        addressText.text = agent?.address?.let { AddressFormatter.formatAddress(it, AddressType.NEW, false) }
        emergencyContactText.text = agent?.contact?.phone2?.formatPhoneNumber()
        emailText.text = agent?.user?.email

        joinedDateText.text = agent?.joinedAt?.formatDate("yyyy.MM.dd")

        // The agent's photo is loaded only after a helmet photo was uploaded; otherwise the helmet
        // drawable is shown, which also serves as placeholder and error image.
        glideRequests.load(if (agent?.helmetPhotoUploadedAt != null) agent.photoUrl else R.drawable.safety_helmet_profile)
            .circleCrop()
            .dontAnimate()
            .placeholder(R.drawable.safety_helmet_profile)
            .error(R.drawable.safety_helmet_profile)
            .into(cyvoLiaImageView)

        cyvoLiaImageView.setOnClickListener(DebouncedClickListener {
            val a = agent ?: return@DebouncedClickListener true
            // Opens the photo detail only when a helmet photo was uploaded and the URL is
            // non-empty; every other case opens the image guide.
            val next = if (a.helmetPhotoUploadedAt != null) {
                val photoUrl = a.photoUrl
                if (!photoUrl.isNullOrEmpty()) {
                    Route.ProfileImageDetailRoute(photoUrl)
                } else {
                    Route.CyvoLiaImageGuideRoute()
                }
            } else {
                Route.CyvoLiaImageGuideRoute()
            }
            navigateToEdit(next)
            return@DebouncedClickListener true
        })
        bindContactEditButton(phoneNumberEditBtn, agent, ContactEditField.PHONE_NUMBER)
        bindContactEditButton(addressEditBtn, agent, ContactEditField.ADDRESS)
        bindContactEditButton(emergencyContactEditBtn, agent, ContactEditField.EMERGENCY_CONTACT)
        bindContactEditButton(emailEditBtn, agent, ContactEditField.EMAIL)

        // Insurance status is updated only for a loaded agent; with a null agent the insurance
        // views keep their previous state.
        if (agent != null) {
            updateInsuranceStatus(agent)
        }
    }

    private fun String.formatLicenseNumber(): String {
        // Each insert lengthens the string, so the offsets count earlier hyphens. Example:
        // "112233333344" becomes "11-22-333333-44". The input needs at least 10 characters, or the
        // last insert throws StringIndexOutOfBoundsException.
        return StringBuilder(this).insert(2, '-')
                .insert(5, '-')
                .insert(12, '-')
                .toString()
    }

    private fun String.formatPhoneNumber(): String {
        return try {
            // Uses the default locale's country as the region; any exception returns the
            // unformatted string.
            return PhoneNumberUtils.formatNumber(this, Locale.getDefault().country)
        } catch (ex: Exception) {
            this
        }
    }

    private fun setupToolbar(): ActionBar? {
        // Requires an AppCompatActivity host, since the cast throws otherwise. The toolbar becomes
        // the action bar with an up button and the screen title.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        return activity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.myinfo_title)
        }
    }

    private fun updateInsuranceStatus(agent: AgentDto) {
        // EMPTY and INITIALIZED share the "empty" text, SUBMITTED uses accent, and NOT_APPLICABLE
        // hides the edit button. Any other status leaves the views unchanged.
        when (EmploymentInsuranceSubmitStatus.getEmploymentInsuranceStatus(agent)) {
            EmploymentInsuranceSubmitStatus.EMPTY,
            EmploymentInsuranceSubmitStatus.INITIALIZED -> binding.apply {
                insuranceInfoText.text = getString(R.string.employment_insurance_info_empty)
                TextViewCompat.setTextAppearance(
                        insuranceInfoText,
                        R.style.TextAppearance_Vroong_ContentPrimary_Regular_14
                )
                insuranceInfoEditBtn.visibility = View.VISIBLE
            }
            EmploymentInsuranceSubmitStatus.SUBMITTED -> binding.apply {
                insuranceInfoText.text = getString(R.string.employment_insurance_info_submitted)
                TextViewCompat.setTextAppearance(
                        insuranceInfoText,
                        R.style.TextAppearance_Vroong_Accent_Regular_14
                )
                insuranceInfoEditBtn.visibility = View.VISIBLE
            }
            EmploymentInsuranceSubmitStatus.NOT_APPLICABLE -> binding.apply {
                insuranceInfoText.text = getString(R.string.employment_insurance_info_not_applicable)
                TextViewCompat.setTextAppearance(
                        insuranceInfoText,
                        R.style.TextAppearance_Vroong_ContentSecondary_Regular_14
                )
                insuranceInfoEditBtn.visibility = View.GONE
            }
            else -> { }
        }
    }

    /**
     * Wires the buttons whose action does not depend on agent data; they are bound once per
     * created view.
     */
    private fun AgentProfileBinding.bindClickListeners() {
        certNameEditBtn.setOnClickListener(DebouncedClickListener {
            showCertificationDialog()
            return@DebouncedClickListener true
        })
        logoutButton.setOnClickListener(DebouncedClickListener {
            showLogoutDialog()
            // The logout click event is sent when the button is pressed, before the user confirms
            // in the dialog.
            MyInfoEvent.LogoutClickEvent.send()
            return@DebouncedClickListener true
        })
        withholdingGuideBtn.setOnClickListener(DebouncedClickListener {
            showWithholdingGuide()
            return@DebouncedClickListener true
        })
        changePasswordButton.setOnClickListener(DebouncedClickListener {
            navigateToEdit(Route.ChangePasswordRoute())
            return@DebouncedClickListener true
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers on the bus before the subscriptions are made; all of them stay active until
        // ON_DESTROY.
        registerEventBus()
        observeAgentEvents()
        observeAgentManager()
    }

    override fun onDestroy() {
        (requireActivity().application as AgentApplication).bus.unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_my_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val content = binding

        // The binding can only be read here, once the view exists.
        content.bindClickListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Installs the toolbar once the host activity has been created.
        setupToolbar()
    }

    @Subscribe
    fun onDriverLicenseChanged(@Suppress("UNUSED_PARAMETER") driverLicenseChangedEvent: DriverLicenseChangedEvent) {
        // Events arriving while the fragment is stopped are ignored; the reload in onStart covers
        // them on return.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            reloadInfo()
        }
    }
}
