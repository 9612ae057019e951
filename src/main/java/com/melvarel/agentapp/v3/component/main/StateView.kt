/*
 * Drives the main screen's drawer and global menu from a redux MainState and turns taps on that
 * menu into routes and actions. In init, observers compare selected parts of each new state with
 * the previous one and update only the affected views: status buttons, profile image, unread
 * badges, drawer position and the promotion carousel. onCreate registers with the event bus and
 * wires click, drawer, pager and inset listeners; onDestroy unregisters from the bus. onStart and
 * onStop toggle isStarted, which gates the promotion auto-scroll timer that promotion updates and
 * pager scroll events also restart or cancel.
 */
package com.melvarel.agentapp.v3.component.main

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.HomeScreenBinding
import app.ui.binding.MainDrawerBinding
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.glide.GlideHelper
import com.melvarel.agentapp.v3.common.model.WebParam
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.McashAdjustmentAddedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.MainScreenEvent
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.component.main.State as MainState // MainState = the main screen State
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min
import kotlin.math.roundToInt
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import net.fenvinex.android.network.lastmile.agent.model.PromotionDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

/**
 * Extends CommonReduxStateView with the tag MainSV; emit sends routes and MainActions upward, and
 * the OnLifecycleEvent methods run only when this object observes a lifecycle.
 */
class StateView(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  progressDialogManager: ProgressDialogManager,
  private val bus: Bus,
  private val accountManager: AccountManager,
  private val deviceIdProvider: DeviceIdProvider,
  private val experimentConfig: ExperimentConfig
) : CommonReduxStateView<MainState>("MainSV", contextDelegate, stringProvider, progressDialogManager) {
    /**
     * Bound on first access to the view from getContainerView, so the activity must already hold a
     * drawerLayout when any callback first touches it.
     */
    private val binding: MainDrawerBinding by LazyViewBindingProperty { stateView: StateView ->
        MainDrawerBinding.bind(stateView.getContainerView())
    }

    /**
     * Read through binding on every access rather than stored in a field.
     */
    private val partialGlobalMenu: HomeScreenBinding get() = binding.partialGlobalMenu

    /**
     * promotionAdapter's initializer reads this property, so the lazy block runs during
     * construction and requireActivity must succeed at that point.
     */
    private val glideRequests by lazy {
        GlideHelper.withActivity(requireActivity())
    }

    /**
     * A promotion click opens its contentsUrl in a web route titled with the promotion detail
     * string; contentsUrl is asserted non-null, so a click on a promotion without one throws.
     */
    private val promotionAdapter: PromotionAdapter = PromotionAdapter(object : PromotionAdapter.ActionHandler {
        override fun onPromotionClick(promotion: PromotionDto) {
            emit(Route.WebRoute(getString(R.string.promotion_detail_title), WebParam.FromUrl(promotion.contentsUrl!!), true))
        }
    }, glideRequests)

    /**
     * Wraps promotionAdapter so the pager scrolls endlessly; pager positions are wrapper
     * positions, while realItemCount counts the underlying promotions.
     */
    private val pagerAdapter = InfiniteScrollAdapter<PromotionViewHolder>(promotionAdapter)

    /**
     * Null until the first schedule; cancel does not clear it, and the next schedule replaces it.
     */
    private var autoScrollTimer: Timer? = null

    /**
     * True between onStart and onStop; the auto-scroll timer is scheduled only then.
     */
    private var isStarted = false

    /**
     * Last top system-window inset applied, starting at 0, so the inset listener can add only the
     * change to the header padding.
     */
    private var statusBarInset = 0

    /**
     * Uses activity!!, so calling this with no attached activity throws.
     */
    override fun getContainerView(): View {
        return activity!!.findViewById(R.id.drawerLayout)
    }

    private var mcashSystemLevelStatus: McashSystemLevelStatusDto? = null

    /**
     * Called from onStart, so a changed experiment flag takes effect the next time the screen
     * starts.
     */
    private fun updateScheduleButtonVisibility() {
        partialGlobalMenu.scheduleButton.setVisibility(if (this.experimentConfig.isScheduleMenuVisible()) View.VISIBLE else View.GONE)
    }

    /**
     * Cancels any running timer first so at most one timer posts scrolls, then schedules nothing
     * unless the view is started and at least two promotions are loaded.
     */
    private fun startAutoScroll() {
        autoScrollTimer?.cancel()
        if (!isStarted || promotionAdapter.promotions.size <= 1) return
        // The first tick comes after 3000 ms, then one every 3000 ms.
        val scrollPeriod = 3000L
        autoScrollTimer = Timer().apply {
            // TimerTask runs on the timer's background thread, so the scroll work is posted to the
            // pager to run on the UI thread.
            schedule(object : TimerTask() {
                override fun run() {
                    partialGlobalMenu.promotionPager.post(object : Runnable {
                        override fun run() {
                            // The list may have emptied between scheduling and this run, so a tick
                            // with no real items does nothing.
                            if (pagerAdapter.realItemCount <= 0) return
                            val currItem = partialGlobalMenu.promotionPager.currentItem
                            val nextItem: Int
                            val layoutManager = partialGlobalMenu.promotionPager.adapter
                            // layoutManager holds the pager's adapter; scrolling happens only when
                            // it is an InfiniteScrollAdapter, and its itemCount is the wrapper's
                            // count.
                            if (layoutManager is InfiniteScrollAdapter<*>) {
                                // Below the last wrapper position it smooth-scrolls one step
                                // forward; at the last position it jumps back without animation.
                                if (currItem < layoutManager.itemCount - 1) {
                                    nextItem = currItem + 1
                                    partialGlobalMenu.promotionPager.smoothScrollToPosition(nextItem)
                                } else {
                                    // Wrap back to the matching item of the first real cycle
                                    nextItem = (currItem - pagerAdapter.realCurrentPosition) % pagerAdapter.realItemCount + pagerAdapter.realCurrentPosition
                                    // For currItem not below realCurrentPosition, the result stays
                                    // between realCurrentPosition and realCurrentPosition+realItemCount-1.
                                    // For example, with realCurrentPosition=10, realItemCount=3 and
                                    // currItem=14: (4 % 3) + 10 = 11.
                                    partialGlobalMenu.promotionPager.scrollToPosition(nextItem)
                                }
                            }
                        }
                    })
                }
            }, scrollPeriod, scrollPeriod)
        }
    }

    /**
     * Cancels without clearing autoScrollTimer; startAutoScroll cancels again before rescheduling,
     * and a second cancel on a Timer has no effect.
     */
    private fun stopAutoScroll() {
        autoScrollTimer?.cancel()
    }

    /**
     * Subscribes the Subscribe-annotated methods below to the bus; called once from onCreate and
     * undone in onDestroy.
     */
    private fun registerEventBus() {
        bus.register(this)
    }

    private fun unregisterEventBus() {
        bus.unregister(this)
    }

    /**
     * Copied from the agent in state by the AgentProperty observer; null blocks going on duty and
     * makes the profile image open the guide instead of the change dialog.
     */
    private var helmetPhotoUploadedAt: Date? = null

    /**
     * Runs block for the first state and whenever the selected value changes.
     */
    private fun <A> observeProperty(property: (MainState) -> A, block: (MainState?, MainState) -> Unit) =
        createSimpleState({ prev, curr -> property(prev) != property(curr) }) { prev, curr -> block(prev, curr!!) }

    /**
     * Same as observeProperty, but the block runs when either of the two selected values differs
     * between the previous and current state.
     */
    private fun <A, B> observeProperties(property1: (MainState) -> A, property2: (MainState) -> B, block: (MainState?, MainState) -> Unit) =
        createSimpleState({ prev, curr -> property1(prev) != property1(curr) || property2(prev) != property2(curr) }) { prev, curr -> block(prev, curr!!) }

    init {
        // Each of the three known statuses selects exactly its own button; any other status leaves
        // all three unselected.
        observeProperty(AgentStatusProperty) { _, curr ->
            val status = curr.agentStatus
            partialGlobalMenu.run {
                changeToOnDutyButton.setSelected(status == AgentStatusDto.ON_DUTY)
                changeToRejectingOrderButton.setSelected(status == AgentStatusDto.REJECTING_ORDERS)
                changeToOffDutyButton.setSelected(status == AgentStatusDto.OFF_DUTY)
            }
        }
        observeProperty(AgentProperty) { prev, curr ->
            partialGlobalMenu.run {
                // When the agent, its user or the name is null, the name text is set to null.
                userNameText.setText(curr.agent?.user?.name?.let { getFormattedString(R.string.global_menu_agent_name, it) })
                // Without an uploaded helmet photo, the default helmet drawable is loaded instead
                // of photoUrl.
                val profileImage = if (curr.agent?.helmetPhotoUploadedAt != null) curr.agent?.photoUrl else R.drawable.safety_helmet_profile
                glideRequests.load(profileImage).circleCrop().dontAnimate()
                    .placeholder(R.drawable.safety_helmet_profile)
                    .error(R.drawable.safety_helmet_profile)
                    .into(cyvoLiaImageView)
            }
            // Kept in a field so the click listeners set up in onCreate read the latest value.
            helmetPhotoUploadedAt = curr.agent?.helmetPhotoUploadedAt
        }
        observeProperties(HasUnreadNoticeProperty, HasUnreadMcashAdjustmentProperty) { prev, curr ->
            val hasUnread = curr.hasUnreadNotice || curr.hasUnreadMcashAdjustment
            partialGlobalMenu.noticeNewBadge.run {
                visibility = if (curr.hasUnreadNotice) View.VISIBLE else View.GONE
            }
            partialGlobalMenu.mcashAdjustmentNewBadge.run {
                visibility = if (curr.hasUnreadMcashAdjustment) View.VISIBLE else View.GONE
            }
            binding.toolbar.setNavigationIcon(
                if (hasUnread) {
                    R.drawable.ic_drawer_with_badge
                } else {
                    R.drawable.ic_drawer
                }
            )
        }
        observeProperty(drawerStateProperty) { prev, curr ->
            when (curr.drawerState) {
                MainState.DrawerState.IDLE -> {
                    if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        binding.drawerLayout.closeDrawer(Gravity.START)
                    }
                }

                MainState.DrawerState.START -> {
                    if (!binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        binding.drawerLayout.openDrawer(Gravity.START)
                    }
                }
            }
        }
        observeProperty(PromotionProperty) { _, curr ->
            partialGlobalMenu.promotionLoader.apply {
                // None shows the loader, Invalid shows the error frame, and Valid hides both.
                visibility = if (curr.promotion is MainState.Promotion.None) View.VISIBLE else View.GONE
            }
            partialGlobalMenu.promotionLoadErrorFrame.apply {
                visibility = if (curr.promotion is MainState.Promotion.Invalid) View.VISIBLE else View.GONE
            }
            partialGlobalMenu.promotionLoadErrorText.apply {
                // Text is set only for Invalid and is null otherwise; it starts with the generic
                // failure message and appends the specific message on a new line when
                // ErrorMessages returns a non-empty one.
                setText((curr.promotion as? MainState.Promotion.Invalid)?.throwable?.let {
                    var errorMessage = getString(R.string.failed_to_load_data)
                    val message = ErrorMessages.createMessage(it, this@StateView.getContext())
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage = String.format("%s\n%s", errorMessage, message)
                    }
                    errorMessage
                })
            }
            val promotions = (curr.promotion as? MainState.Promotion.Valid)?.promotions
            partialGlobalMenu.promotionPagerIndicator.apply {
                // The indicator count is 0 unless the state is Valid.
                count = promotions?.size ?: 0
            }
            partialGlobalMenu.promotionPagerFrame.apply {
                // The pager frame is visible only for a Valid state with at least one promotion.
                visibility = if (promotions.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            }
            // Non-Valid states clear the adapter, and notifyDataSetChanged refreshes the whole
            // pager.
            promotionAdapter.promotions = promotions ?: listOf()
            promotionAdapter.notifyDataSetChanged()
            // With zero or one promotion the indicator is hidden and intercept is false; from two
            // promotions upward both turn on.
            val multiplePromotions = promotions?.size?.let { it > 1 } ?: false
            partialGlobalMenu.promotionPagerIndicator.apply {
                visibility = if (multiplePromotions) View.VISIBLE else View.GONE
            }
            partialGlobalMenu.promotionPagerFrame.apply {
                intercept = multiplePromotions
            }
            // Restarts the timer on every promotion update: cancelled for zero or one item or
            // while stopped, rescheduled otherwise.
            startAutoScroll()
        }
    }

    /**
     * One-time setup: bus registration, the initial driver license frame from the current account,
     * and every listener; requireAccount means an account must be available by now.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        registerEventBus()
        updateDriverLicenseFrameVisibility(accountManager.requireAccount().driverLicenseCertificationStatus)

        partialGlobalMenu.run {
            driverLicenseFrame.setOnClickListener(DebouncedClickListener{
                emit(Route.DriverLicenseRegistrationRoute())
                true
            })
            syveRioButton.setOnClickListener(DebouncedClickListener{
                emit(Route.SyveRioRoute())
                true
            })
            noticeButton.setOnClickListener(DebouncedClickListener {
                emit(Route.NoticeListRoute())
                true
            })
            safetyGuideButton.setOnClickListener(DebouncedClickListener {
                emit(Route.SafetyGuideListRoute())
                true
            })
            mcashMyAccountInfoButton.setOnClickListener(DebouncedClickListener{
                emit(Route.McashMyAccountInfoRoute())
                true
            })
            mcashTransactionButton.setOnClickListener(DebouncedClickListener {
                // This button emits an action rather than a route, so what happens next is left to
                // the action's handler.
                emit(MainAction.CheckMcashWithdrawal)
                true
            })
            mcashHistoryButton.setOnClickListener(DebouncedClickListener {
                emit(Route.McashHistoryRoute(mcashSystemLevelStatus))
                true
            })
            mcashAdjustmentButton.setOnClickListener(DebouncedClickListener {
                emit(Route.McashAdjustmentRoute())
                true
            })
            managementAccountingButton.setOnClickListener(DebouncedClickListener {
                emit(Route.AccountingRoute())
                true
            })
            managementStatisticsButton.setOnClickListener(DebouncedClickListener {
                emit(Route.StatisticsRoute())
                true
            })
            scheduleButton.setOnClickListener(DebouncedClickListener {
                emit(Route.ScheduleManageRoute())
                true
            })
            myInfoButton.setOnClickListener(DebouncedClickListener {
                emit(Route.MyInfoRoute())
                true
            })
            settingsButton.setOnClickListener(DebouncedClickListener {
                emit(Route.SettingsRoute())
                true
            })
            vroongMallButton.setOnClickListener(DebouncedClickListener {
                emit(UiAction.NavigateToUrl("https://m.shop.example/"))
                // Besides opening the fixed URL, this click sends CallMallEvent.
                MainScreenEvent.CallMallEvent.send()
                true
            })
            changeToOnDutyButton.setOnClickListener(DebouncedClickListener {
                // Going on duty requires a helmet photo; without one it shows the upload
                // suggestion dialog and sends no status change or event. The other two status
                // buttons have no such check.
                if (helmetPhotoUploadedAt != null) {
                    emit(MainAction.ChangeAgentStatus(AgentStatusDto.ON_DUTY))
                    MainScreenEvent.AgentStatusChangeEvent(AgentStatusDto.ON_DUTY).send()
                } else {
                    emit(MainAction.ShowCyvoLiaImageDialog(R.string.main_safety_helmet_upload_suggestion_message))
                }
                true
            })
            changeToRejectingOrderButton.setOnClickListener(DebouncedClickListener {
                emit(MainAction.ChangeAgentStatus(AgentStatusDto.REJECTING_ORDERS))
                MainScreenEvent.AgentStatusChangeEvent(AgentStatusDto.REJECTING_ORDERS).send()
                true
            })
            changeToOffDutyButton.setOnClickListener(DebouncedClickListener {
                emit(MainAction.ChangeAgentStatus(AgentStatusDto.OFF_DUTY))
                MainScreenEvent.AgentStatusChangeEvent(AgentStatusDto.OFF_DUTY).send()
                true
            })
            inquiryCallButton.setOnClickListener(DebouncedClickListener {
                emit(MainAction.HideProgress)
                MainScreenEvent.CallInquiryEvent.send()
                true
            })
            inquiryChatButton.setOnClickListener(DebouncedClickListener {
                emit(Route.createKakaoChatRoute(getContext(), accountManager, deviceIdProvider))
                MainScreenEvent.ChatInquiryEvent.send()
                true
            })
            cyvoLiaImageView.setOnClickListener(DebouncedClickListener {
                // With a helmet photo, the click offers the change suggestion dialog; without one,
                // it opens the guide route.
                emit(if (helmetPhotoUploadedAt != null) MainAction.ShowCyvoLiaImageDialog(R.string.main_safety_helmet_change_suggestion_message) else Route.CyvoLiaImageGuideRoute())
                true
            })
        }

        // Reads scrim_amount as a float resource and turns it into an alpha by scaling by 256 and
        // rounding, which sets a black scrim of that opacity.
        val typedValue = TypedValue()
        getContext().getResources().getValue(R.dimen.scrim_amount, typedValue, true)
        val scrimAlpha = (typedValue.float * 256f).roundToInt()
        val scrimColor = Color.argb(scrimAlpha, 0, 0, 0)
        binding.drawerLayout.setScrimColor(scrimColor)
        this@StateView.binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) = Unit
            override fun onDrawerClosed(drawerView: View) = Unit
            override fun onDrawerStateChanged(newState: Int) {
                // At the start of settling, it emits the state opposite to the current isDrawerOpen(START)
                // result. This matches the test the DrawerStateProperty observer uses, so the
                // observer makes no second call.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    emit(if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        MainAction.SetState(MainState.DrawerState.IDLE)
                    } else {
                        MainAction.SetState(MainState.DrawerState.START)
                    })
                }
            }
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
        })
        // The toolbar button emits ToggleDrawer instead of opening the drawer itself, so the
        // drawer moves only when the drawerState observer sees the new state.
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                emit(MainAction.ToggleDrawer)
            }
        })

        val container = getContainerView()
        // Hides any soft keyboard open on the container's window when the screen is created.
        val imm = container.context.getSystemService("input_method") as InputMethodManager
        val windowToken = container.windowToken
        imm.hideSoftInputFromWindow(windowToken, 0)

        val resources = getContext().resources
        // The drawer is 90% of screen width, capped at main_drawer_max_width; a 1080 px screen
        // gives 972 px, which is used only if the cap is larger.
        val desiredWidth = resources.displayMetrics.widthPixels.times(0.9f).roundToInt()
        val maxWidth = resources.getDimensionPixelSize(R.dimen.main_drawer_max_width)
        val navigationView = binding.navigationView
        val layoutParams = navigationView.layoutParams
        layoutParams.width = min(desiredWidth, maxWidth)
        navigationView.setLayoutParams(layoutParams)
        binding.drawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.rider_light_black_80))

        partialGlobalMenu.promotionLoadRetryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                emit(MainAction.FetchPromotions)
            }
        })
        // On each item change the indicator selects the real position, and the check skips this
        // while no promotions are loaded.
        partialGlobalMenu.promotionPager.run {
            setAdapter(pagerAdapter)
            addOnItemChangedListener(object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, position: Int) {
                    if (pagerAdapter.realItemCount > 0) {
                        partialGlobalMenu.promotionPagerIndicator.setSelected(pagerAdapter.realCurrentPosition)
                    }
                }
            })
            addScrollStateChangeListener(object : DiscreteScrollView.ScrollStateChangeListener<PromotionViewHolder> {
                override fun onScroll(scrollPosition: Float, currentIndex: Int, newIndex: Int, currentHolder: PromotionViewHolder?, newHolder: PromotionViewHolder?) = Unit
                // A finished scroll, whether from a user drag or an auto step, reschedules the
                // timer, so the 3000 ms wait restarts after every settle; a scroll start cancels
                // it.
                override fun onScrollEnd(currentHolder: PromotionViewHolder, adapterPosition: Int) {
                    startAutoScroll()
                }

                override fun onScrollStart(currentHolder: PromotionViewHolder, adapterPosition: Int) {
                    stopAutoScroll()
                }
            })
        }
        // The app bar gets the inset as its top padding outright, while the header frame adds only
        // the change since the last value so its own padding is kept; old 0 and new 63 adds 63,
        // and a later 24 subtracts 39.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val inset = insets.systemWindowInsetTop
                val old = statusBarInset
                if (inset != old) {
                    statusBarInset = inset
                    partialGlobalMenu.headerFrame.setPadding(
                        partialGlobalMenu.headerFrame.paddingLeft,
                        partialGlobalMenu.headerFrame.paddingTop + inset - old,
                        partialGlobalMenu.headerFrame.paddingRight,
                        partialGlobalMenu.headerFrame.paddingBottom
                    )
                    binding.appBarLayout.setPadding(
                        binding.appBarLayout.paddingLeft,
                        inset,
                        binding.appBarLayout.paddingRight,
                        binding.appBarLayout.paddingBottom
                    )
                }
                // Returns the insets with their system-window part consumed, once the padding
                // above has absorbed it.
                return insets.consumeSystemWindowInsets()
            }
        })
    }

    /**
     * Undoes the bus registration made in onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        unregisterEventBus()
    }

    /**
     * isStarted is set before startAutoScroll because startAutoScroll returns early while it is
     * false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        isStarted = true
        startAutoScroll()
        updateScheduleButtonVisibility()
    }

    /**
     * Clearing isStarted keeps a later promotion update or scroll end from rescheduling the timer
     * while the screen is stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        isStarted = false
        stopAutoScroll()
    }

    @Subscribe
    fun onAccountUpdatedEvent(event: AccountUpdatedEvent) {
        // Delivered through the bus; hands driverLicenseStatusProperty and the same visibility
        // update that onCreate applies to the initial account to runIfChanged.
        event.runIfChanged(driverLicenseStatusProperty, ::updateDriverLicenseFrameVisibility)
    }

    @Subscribe
    fun onMcashAdjustmentAddedEvent(event: McashAdjustmentAddedEvent) {
        // A new adjustment only sets the unread flag in state; the badge observer then shows both
        // the menu badge and the toolbar badge.
        emit(MainAction.SetHasUnreadMcashAdjustment(true))
    }

    /**
     * Shows the frame for REJECTED or for no status at all; every other status hides it.
     */
    private fun updateDriverLicenseFrameVisibility(driverLicenseStatus: AgentDriverLicenseCertificationStatusDto?) {
        partialGlobalMenu.driverLicenseFrame.apply {
            visibility = if (driverLicenseStatus == AgentDriverLicenseCertificationStatusDto.REJECTED || driverLicenseStatus == null) View.VISIBLE else View.GONE
        }
    }
}
