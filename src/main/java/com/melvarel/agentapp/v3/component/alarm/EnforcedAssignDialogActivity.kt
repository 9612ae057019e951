/*
 * Shows a dialog-styled activity listing the agent's in-progress orders whose enforced assignment
 * status is NOT_CONFIRM, and lets the agent confirm them, jump to the assigned order list, or
 * dismiss. onCreate builds the window, theme mode, location listener, bus registration, list and
 * buttons. onStart subscribes to the order stream and a 20-second clock tick, and tells
 * AlarmViewService to hide; onStop finishes the activity and tells it to show again. Each stream
 * emission goes through renderContent, which diffs the list into the adapter and rebuilds the
 * accented title. Bus events close the dialog or change how rows are drawn.
 */
package com.melvarel.agentapp.v3.component.alarm

import android.content.Context
import javax.inject.Inject
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup.LayoutParams
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.melvarel.agentapp.R
import app.ui.binding.ActivityEnforcedAssignmentBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.MainAddressTypeChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderListItemOptionChanged
import com.melvarel.agentapp.v3.common.model.event.WillLogoutEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.ServiceEvent
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.service.android.background.AlarmViewService
import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.common.service.myorders.State as MyOrdersState
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListAdapter
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListDiffCallback
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import com.squareup.otto.Bus as EventBus
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import net.fenvinex.android.architecture.core.BaseActivity
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto
import app.prefs.map2
import app.ui.widget.DebouncedClickListener
import app.ui.widget.TypefaceSpan
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

class EnforcedAssignDialogActivity : BaseActivity() {

    @Inject lateinit var experimentConfig: ExperimentConfig

    @Inject lateinit var localConfig: AppPreferences

    @Inject lateinit var userInfo: UserInfo

    @Inject lateinit var bus: EventBus

    @Inject lateinit var myOrderManager: MyOrdersManager

    @Inject lateinit var accountManager: AccountManager

    @Inject lateinit var actionDataStore: AgentStateTracker

    /**
     * Set only by loadAppTheme in onCreate; it must be assigned before the adapter is first
     * touched, because the adapter's lazy initializer reads it.
     */
    private lateinit var appThemeSet: ExperimentConfig.AbuseMode

    private val bindingDelegate: ViewBindingProperty<EnforcedAssignDialogActivity, ActivityEnforcedAssignmentBinding> =
        viewBinding(ActivityEnforcedAssignmentBinding::bind)

    private val binding: ActivityEnforcedAssignmentBinding by bindingDelegate

    /**
     * Built on first access with the option, address type, current time and last known location of
     * that moment; later changes arrive through onLocationChanged, startPolling and the bus
     * handlers.
     */
    private val adapterLazy: OrderListAdapter by lazy {
        OrderListAdapter(
            option = localConfig.inprogressOrderListItemOption,
            preferredAddressType = localConfig.mainAddressType,
            compact = false,
            standardTime = Date(),
            currentLocation = userInfo.lastLocationProgress()?.toMapLocation(),
            appThemeSet = appThemeSet,
            actionListener = null,
            actionDataStore = actionDataStore
        )
    }

    private fun registerBus() {
        bus.register(this)
    }

    private fun unregisterBus() {
        bus.unregister(this)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            layoutManager = LinearLayoutManager(this@EnforcedAssignDialogActivity)
            // Refers to the activity's adapter getter, so the lazy adapter is created here.
            adapter = this@EnforcedAssignDialogActivity.adapter
        }
    }

    private fun LocationProgress.toMapLocation(): OrderListAdapter.LocationPoint =
        OrderListAdapter.LocationPoint(location.latitude, location.longitude)

    private fun observeLocation() {
        userInfo.addLocationListener(::onLocationChanged)
    }

    private fun startLocationService() {
        AppScreen.ForcedDispatchConfirmScreen.trackWithActivityLifecycle(this@EnforcedAssignDialogActivity)
    }

    private fun onLocationChanged(progress: LocationProgress?) {
        // A null progress clears the adapter's location rather than keeping the old one.
        adapter.currentLocation = progress?.toMapLocation()
    }

    private fun stopObservingLocation() {
        userInfo.removeLocationListener(::onLocationChanged)
    }

    private fun startBackgroundService() {
        // Paired with sendShow in stopBackgroundService, so the hide lasts only between onStart
        // and onStop.
        AlarmViewService.sendHide(this)
    }

    private fun observeOrders() {
        // With no account nothing is subscribed and renderContent never runs, so the frames keep
        // their layout's initial visibility.
        val account = accountManager.getAccount() ?: return
        map2(myOrderManager.stream, MyOrdersState::async) { state ->
                state.data?.inprogress?.map {
                    // Orders with any other status map to null and are dropped by filterNotNull;
                    // for example, three in-progress orders with one NOT_CONFIRM give a one-item
                    // list. Missing data or a missing in-progress list gives null, not an empty
                    // list, which renderContent treats as "not loaded yet".
                    it.takeIf {
                        val enforcedAssignmentStatus = it.order.enforcedAssignmentStatus
                        when (enforcedAssignmentStatus) {
                            EnforcedAssignmentStatusDto.NOT_CONFIRM -> true
                            else -> false
                        }
                    }
                }?.filterNotNull()?.map { it.toOrderItem(account) }
            }
            .bindUntilEvent(this, Lifecycle.Event.ON_STOP)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = CrashReporter::invokeCrash,
                onNext = { (async, list) -> renderContent(async, list) }
            )
    }

    private fun startPolling() {
        // First tick has zero delay, then one every 20 seconds refreshes the adapter's reference
        // time; disposed on ON_STOP like the order stream.
        Observable.interval(0, 20000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_STOP)
            .subscribe { adapter.standardTime = Date() }
    }

    private fun MyOrder.toOrderItem(account: Account): OrderListItem {
        // The order counts as the agent's own when its monitoring partner id equals the account's
        // partner id.
        val isMyOrder = account.partnerId == order.monitoringPartnerId
        return OrderListItem(order, isMyOrder, lastConfirmedUpdateTime)
    }

    private fun renderContent(async: Async<*>, content: List<OrderListItem>?) {
        with(binding) {
            // Content already loaded stays visible during a reload or after a failure; progress
            // and error frames appear only when there is no content. Loading with null content
            // shows only the progress frame.
            progressFrame.isVisible = async is Loading<*> && content == null
            contentFrame.isVisible = content != null
            errorFrame.isVisible = async is Fail<*> && content == null
            // The text is the generic failure message, plus the error detail on a second line when
            // it is non-empty, and null when the state is not a failure.
            errorText.text = (async as? Fail<*>)?.let { e ->
                var text = getString(R.string.failed_to_load_data)
                ErrorMessages.createMessage(e.error, this@EnforcedAssignDialogActivity).let { detail ->
                    if (detail.isNotEmpty()) text = String.format("%s\n%s", text, detail)
                }
                text
            }

            // An empty list means nothing is left to confirm, so the dialog closes; returning
            // skips the diff and the title.
            if (content != null && content.isEmpty()) {
                finish()
                return
            }

            if (content != null) {
                // The diff is computed against the old items before they are replaced; computing
                // it after the clear would compare the new list with itself.
                val diffResult = DiffUtil.calculateDiff(
                    OrderListDiffCallback(
                        adapter.items, content
                    )
                )
                with(adapter.items) {
                    clear()
                    addAll(content)
                }
                // Dispatched after the items are swapped, so the adapter's notifications describe
                // the contents it now holds.
                diffResult.dispatchUpdatesTo(adapter)

                // The title string is formatted with the order count and marks the accented text
                // between accent tags.
                val spannable = SpannableStringBuilder(getString(R.string.widget_enforced_assignment_dialog_title, content.size))
                val pattern: Pattern = Pattern.compile("<accent>" + "(.+?)" + "</accent>")
                val matcher: Matcher = pattern.matcher(spannable)
                while (matcher.find()) {
                    // start and end bound the text inside the tags, end being exclusive; spans set
                    // here move with the text when the tags are removed below.
                    val start: Int = spannable.indexOf(matcher.group(1))
                    val end = start + matcher.group(1).length
                    spannable.setSpan(
                        TextAppearanceSpan(
                            titleText.context,
                            R.style.TextAppearance_Vroong_Accent_Medium_16,
                            -1
                        ),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Older platforms ignore the font family of a TextAppearanceSpan, so apply it explicitly
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                        val typedArray: TypedArray = titleText.context.obtainStyledAttributes(
                            R.style.TextAppearance_Vroong_Accent_Medium_16, intArrayOf(android.R.attr.fontFamily)
                        )
                        val fontResourceId: Int = typedArray.getResourceId(0, 0)
                        var font: Typeface? = null
                        try {
                            font = ResourcesCompat.getFont(titleText.context, fontResourceId)
                        } catch (e: Exception) {
                            ErrorReporter.error(
                                "SpannableStringBuilder", "Failed to load font", e
                            )
                        }
                        if (font != null) {
                            spannable.setSpan(
                                TypefaceSpan(font), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // Arrays from obtainStyledAttributes must be recycled once read.
                        typedArray.recycle()
                    }
                    // Strip the surrounding <accent> and </accent> tags
                    spannable.replace(start-8, start, "")
                    spannable.replace(end-8, end+1, "")
                }
                titleText.text = spannable
            }
        }
    }

    /**
     * Every access goes through the lazy, so the first caller builds the adapter.
     */
    private val adapter get() = adapterLazy

    private fun stopBackgroundService() {
        AlarmViewService.sendShow(this)
    }

    override fun applyTheme() {
        super.applyTheme()
        val theme = localConfig.appTheme
        // The dialog theme resource is chosen from the stored app theme together with the
        // experiment mode.
        setTheme(AppThemeType.ACTIVITY_DIALOG.getResourceId(theme, experimentConfig.getMode()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enters with the popup animation; finish overrides the exit with none.
        overridePendingTransition(R.anim.popup_enter, 0)
        setContentView(R.layout.activity_enforced_assignment)
        setFinishOnTouchOutside(true)
        // The dialog window spans the screen width and sizes its height to the content.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Must run before setupRecyclerView, which creates the adapter; otherwise reading
        // appThemeSet throws UninitializedPropertyAccessException.
        loadAppTheme()
        observeLocation()
        registerBus()
        setupRecyclerView()
        bindClickListeners()
        startLocationService()
    }

    override fun onStart() {
        super.onStart()
        // Both subscriptions end at ON_STOP and are recreated here on every start.
        startPolling()
        observeOrders()
        startBackgroundService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the bus and location registrations made in onCreate.
        unregisterBus()
        stopObservingLocation()
    }

    override fun onStop() {
        super.onStop()
        // The dialog never outlives going to the background; a later alarm has to start a new
        // instance.
        finish()
        stopBackgroundService()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    private fun bindClickListeners() {
        with(binding) {
            // Confirm notifies the alarm view service, posts the confirm event and closes the
            // dialog.
            confirmButton.setOnClickListener(DebouncedClickListener {
                AlarmViewService.sendConfirm(this@EnforcedAssignDialogActivity)
                ServiceEvent.ConfirmEvent.send()
                finish()
                true
            })
            myOrderListButton.setOnClickListener(DebouncedClickListener {
                AlarmViewService.sendConfirm(this@EnforcedAssignDialogActivity)
                // Opens the main screen on the assigned-orders tab before closing the dialog.
                val route = Route.MainRoute(target = Route.OrderStatus.ASSIGNED)
                startActivity(ActivityNavigator.createIntent(this@EnforcedAssignDialogActivity, route))
                ServiceEvent.MyOrderListEvent.send()
                finish()
                true
            })
            cancelButton.setOnClickListener(DebouncedClickListener {
                finish()
                true
            })
            // Only asks for a refresh; the result reaches the screen through the subscription made
            // in observeOrders.
            retryButton.setOnClickListener { myOrderManager.refresh() }
        }
    }

    private fun loadAppTheme () {
        appThemeSet = experimentConfig.getMode()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onLogoutEvent(event: WillLogoutEvent) {
        finish()
    }

    @Subscribe
    fun onAccountUpdatedEvent(event: AccountUpdatedEvent) {
        // Closes the dialog when the account's agent status is reported as OFF_DUTY; other
        // statuses are ignored.
        event.runIfChanged(Account::agentStatus) {
            when (it) {
                AgentStatusDto.OFF_DUTY -> finish()
                else -> Unit
            }
        }
    }

    @Subscribe
    fun onOrderListItemOptionChanged(event: OrderListItemOptionChanged.Inprogress) {
        // Every row may render differently with the new option, so the whole list is rebound and
        // scrolled back to the top.
        adapter.listItemOption = event.option
        adapter.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(0)
    }

    @Subscribe
    fun onMainAddressTypeChanged(event: MainAddressTypeChangedEvent) {
        // Same full rebind as the option change, since each row shows an address of the preferred
        // type.
        adapter.preferredAddressType = event.type
        adapter.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(0)
    }

    companion object {
        /**
         * NEW_TASK allows starting from a non-activity context; NO_HISTORY keeps the dialog off
         * the back stack once the user leaves it.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, EnforcedAssignDialogActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
    }
}
