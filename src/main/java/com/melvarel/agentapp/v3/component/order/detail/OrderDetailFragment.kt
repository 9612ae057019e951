/*
 * Shows one order and drives its claim, pick-up, payment and delivery actions, with the order's
 * state held in OrderDetailViewModel. The view holder built in onCreateView reports taps through
 * callbacks set in setUpHolderCallbacks, which call view model actions or open dialogs and send an
 * analytics event. State changes come back through selectSubscribe and asyncSubscribe and are
 * either drawn by the holder or turned into navigation. Bus events, location updates and KIS/KICC
 * payment listeners are registered in onCreate and removed in onDestroy, while time updates and
 * order polling run only between onStart and onStop. Screens opened for a result come back through
 * onActivityResult, which continues the pick-up, delivery or payment.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.common.util.permission.LocationPermissions
import javax.inject.Inject
import agent.lib.android.domain.common.extension.mobileForKis
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.RedeliverOnStart
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.gms.location.LocationServices
import com.melvarel.agentapp.R
import com.melvarel.agentapp.domain.order.util.OrderUtil
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.model.OrderClaimMethod
import com.melvarel.agentapp.v3.common.model.event.CashPaymentCanceledEvent
import com.melvarel.agentapp.v3.common.model.event.OrderClaimMethodChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderReturnRequestedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatesConfirmedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AuthRequiredService
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.LocationProgressCreator
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.service.analytics.AddressShareClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.CashPaymentDialogEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.OrderAcceptClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.ClaimTrackOrderClickEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.OrderNumberClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.DeliveredPhotoClickEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.PhotoCaptureEvent
import com.melvarel.agentapp.v3.common.service.analytics.DeliveryPhotoShootingMenuClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.GiveUpDismissedEvent
import com.melvarel.agentapp.v3.common.service.analytics.GiveUpOrderClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.KisClickEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.MapClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.OrderStatusWithButtonOverlayClickEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.OverloadGuideClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.PaymentChangeClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.PhoneCallButtonClickEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.PickupClickEvent
import com.melvarel.agentapp.v3.common.service.analytics.ReloadButtonClickEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.PaymentClickEvent
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.SettingsClickEvent
import com.melvarel.agentapp.v3.common.service.android.ConfirmEnforcedAssignWorker
import com.melvarel.agentapp.v3.common.service.kicc.KiccPaymentManager
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator
import com.melvarel.agentapp.v3.common.service.AppScreen.OrderDetailScreen
import com.melvarel.agentapp.v3.component.order.detail.giveuporder.GiveUpOrderDialog
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty1
import net.fenvinex.android.architecture.core.BaseFragment
import app.common.util.ClipboardUtils
import shared.core.data.remote.time.RemoteTimeRepository
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

/**
 * Implements the give-up, KIS and KICC listener interfaces so that it can register itself with
 * those services in onCreate and receive their callbacks until onDestroy.
 */
class OrderDetailFragment :
    BaseFragment(),
    GiveUpOrderDialog.GiveUpListener,
    KisPaymentCoordinator.PaymentListener,
    KiccPaymentManager.PaymentListener {

    companion object {
        /**
         * The three request codes must stay distinct, because onActivityResult tells the returning
         * screen apart by code alone. REQUEST_NEXT_ORDER is used by the QR scanner,
         * RC_REQUEST_PAYMENT by the KICC intent, and REQUEST_ORDER_DETAIL_PHOTO_SHOOT by photo
         * shooting in adapted-location mode.
         */
        private const val REQUEST_NEXT_ORDER = 1001
        private const val RC_REQUEST_PAYMENT = 1002
        private const val REQUEST_ORDER_DETAIL_PHOTO_SHOOT = 1003
    }

    /**
     * The lint check is suppressed because the permission is checked by hand in the second guard
     * line of the method body.
     */
    @SuppressLint("MissingPermission")
    fun refreshLastLocation() {
        // Returns quietly when the fragment is detached or location permission is missing, so
        // nothing is posted in those cases.
        val context = context ?: return
        if (!LocationPermissions.hasLocationPermission(context)) return
        val providerClient = LocationServices.getFusedLocationProviderClient(context)
        // The last known location can be null, for example when the device has no fix yet. Only a
        // non-null result is posted to locationProgressCreator.
        providerClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                locationProgressCreator.postLocation(location)
            }
        }
    }

    /**
     * Injected fields are available only after injection, so every use below relies on the
     * fragment having been injected before onCreate runs.
     */
    @Inject lateinit var dialogProvider: OrderDetailDialogs
    @Inject lateinit var progressDialogManager: ProgressDialogManager
    @Inject lateinit var agentFallbackErrorHandler: ErrorHandler
    @Inject lateinit var kisResponseReceiver: KisPaymentCoordinator
    @Inject lateinit var kiccPaymentService: KiccPaymentManager
    @Inject lateinit var viewHolderFactory: OrderDetailView.OrderDetailViewFactory
    /**
     * Created in onCreateView; any method that touches holder before then would throw, which is
     * why the public setters check isInitialized.
     */
    private lateinit var holder: OrderDetailView
    /**
     * Holds the interval started by startOrderPolling; it is disposed before each restart and in
     * onStop, so at most one poll runs at a time.
     */
    private var orderDisposable: Disposable? = null
    internal var kisMonitorDisposable: Disposable? = null
    /**
     * When set and it returns true for a reason, terminate leaves the host activity open; null or
     * false lets the activity finish.
     */
    private var terminateCallback: ((terminateReason: TerminateReason) -> Boolean)? = null
    @Inject lateinit var viewModelFactory: OrderDetailViewModel.OrderDetailViewModelFactory
    @Inject lateinit var authRequiredService: AuthRequiredService
    @Inject lateinit var locationProgressCreator: LocationProgressCreator
    @Inject lateinit var localConfig: AppPreferences
    @Inject lateinit var userInfo: UserInfo
    @Inject lateinit var bus: Bus
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var toaster: Toaster
    @Inject lateinit var lastmileTimeRepository: RemoteTimeRepository
    /**
     * Created through Mavericks with viewModelFactory; every state subscription in this class
     * reads from this single instance.
     */
    internal val viewModel: OrderDetailViewModel by fragmentViewModel()
    /**
     * Replaced by subscribeMenu each time orderStatus changes and applied in onPrepareOptionsMenu;
     * until then it leaves the menu untouched.
     */
    private var menuCallback: (Menu) -> Unit = { }
    /**
     * Returns false by default so that menu items fall through to the superclass until
     * subscribeMenu installs a filter for a known orderId.
     */
    private var menuItemFilter: (MenuItem) -> Boolean = { false }
    /**
     * Kept here as well as in the holder so that a value set before onCreateView is still passed
     * to the factory when the view is created.
     */
    private var nestedScrollingEnabled: Boolean = true

    /**
     * Bus handlers receive events only between bus.register in onCreate and bus.unregister in
     * onDestroy, and each one simply hands the event's data to the view model.
     */
    @Subscribe
    fun onOrderUpdated(event: OrderUpdatedEvent) {
        viewModel.onOrderUpdated(event.order)
    }

    // Opens the KIS screen for the order
    private fun launchKis(order: OrderDto, senderMobile: String) {
        navigateTo(
            Route.OrderHistoryRoute( // was Route.Kis
                order.id,
                order.monitoringPartnerId ?: 0L,
                order.isDestInfoExpired,
                order.orderNumber,
                OrderUtil.extractShortOrderNumber(order)
            )
        )
    }

    @Subscribe
    fun onCashPaymentCanceled(event: CashPaymentCanceledEvent) {
        // Cash cancellation and return requests share one view model entry point, keyed by order
        // id and the event's send time.
        viewModel.onOrderEventReceived(event.orderId, event.sentTime)
    }

    @Subscribe
    fun onOrderReturnRequested(event: OrderReturnRequestedEvent) {
        viewModel.onOrderEventReceived(event.orderId, event.sentTime)
    }

    @Subscribe
    fun onClaimMethodChanged(event: OrderClaimMethodChangedEvent) {
        viewModel.setClaimMethod(event.method)
    }

    @Subscribe
    fun onOrderStatusChanged(event: OrderStatusChangedEvent) {
        viewModel.onOrderStatusChanged(event.order, event.prevAgentId)
    }

    @Subscribe
    fun onOrderUpdatesConfirmed(event: OrderUpdatesConfirmedEvent) {
        viewModel.onOrderUpdatesConfirmed(event.orderId, event.lastConfirmedUpdateId)
    }

    private fun loadContents() = viewModel.loadContents()
    private fun refreshDetail() = viewModel.loadDeliveredPhoto()

    /**
     * One dialog choice only runs navigate. The other also stores the do-not-look-again flag, so
     * later photo toggles with needsConfirm skip this dialog and go straight to checkQrPickup.
     */
    private fun showOrderOptions(id: Long) {
        val navigate: () -> Unit = {
            viewModel.checkQrPickup()
            ClaimTrackOrderClickEvent(id).send() // For Analytics
        }
        dialogProvider.showPositiveNeutralDialog(navigate) {
            localConfig.isDoNotLookAgainDirectDeliveryDialog = true
            viewModel.checkQrPickup()
            ClaimTrackOrderClickEvent(id).send() // For Analytics
        }
    }

    /**
     * A route with a requestCode is opened for a result and answered in onActivityResult; a route
     * with a null requestCode is started with no result expected.
     */
    private fun navigateTo(route: Route) {
        val intent = ActivityNavigator.createIntent(requireContext(), route)
        val requestCode = route.requestCode
        if (requestCode == null) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    private fun openPaymentHistory(orderId: Long) = navigateTo(Route.PaymentHistoryRoute(orderId))
    private fun openOrderMap(order: OrderDto) = navigateTo(Route.OrderMapRoute(order))

    /**
     * Calls startActivityForResult directly with REQUEST_NEXT_ORDER instead of going through
     * navigateTo, so a RESULT_OK from the scanner leads to viewModel.pickUp.
     */
    private fun openQrCodeScanner(qrScannerLink: String) = startActivityForResult(
        ActivityNavigator.createIntent(
            requireContext(),
            Route.QrCodeScannerRoute(qrScannerLink)
        ),
        REQUEST_NEXT_ORDER
    )

    /**
     * Only adapted-location mode gets a request code. For PHOTO_WITH_ADAPTED_LOCATION, the route
     * carries 1003, and RESULT_OK then triggers viewModel.deliver; with ONLY_PHOTO the request
     * code is null, the screen is started plainly, and no delivery follows from here.
     */
    private fun openOrderPhotoShooting(orderId: Long, deliveredPhotoType: PhotoMode) {
        val isAdaptedLocation = deliveredPhotoType == PhotoMode.PHOTO_WITH_ADAPTED_LOCATION
        val requestCode = if (isAdaptedLocation) REQUEST_ORDER_DETAIL_PHOTO_SHOOT else null
        navigateTo(Route.OrderDeliveryPhotoShootingRoute(orderId, isAdaptedLocation, requestCode))
    }

    // Refreshes the order's time display every 30 seconds while the fragment is started
    private fun startOrderPolling(order: OrderDto) {
        // Any earlier interval is disposed first, so a new order value replaces the running poll
        // instead of adding a second one.
        orderDisposable?.dispose()
        orderDisposable =
            Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The interval fires at 0 ms and then every 30000 ms; ticks that arrive while
                    // the fragment is below STARTED are skipped instead of touching the view.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        holder.showOrderDate(order, Date())
                    }
                }
    }

    private fun openApplicationSettings() = navigateTo(Route.ApplicationSettingsRoute()) // was Route.Settings
    /**
     * Null progress stays null; otherwise only latitude and longitude are copied into a
     * StandardLocation before the view model sees them.
     */
    private fun onLocationChanged(location: LocationProgress?) =
        viewModel.onLocationChanged(location?.let { toStandardLocation(it) })
    /**
     * NAVIGATE_UP_CLICKED shows no toast in terminate, because it falls to the else branch there,
     * but it still goes through the callback or finish step.
     */
    private fun onNavigateUpClicked() = terminate(TerminateReason.NAVIGATE_UP_CLICKED)

    private fun onGiveUpDismissed(id: Long, amount: Double) {
        viewModel.onGiveUpDismissed(amount)
        GiveUpDismissedEvent(id).send() // For Analytics
    }

    /**
     * The view model's cash payment runs only if the user confirms the dialog. The analytics event
     * is sent as soon as the dialog is shown, whether or not the user confirms.
     */
    internal fun submitPaymentRelay(
        orderId: Long,
        amount: Double,
        paymentRelayType: PaymentRelayTypeDto,
        withDelivery: Boolean
    ) {
        dialogProvider.showPayWithCashConfirm(amount, paymentRelayType, withDelivery) {
            viewModel.makeCashPayment(amount)
        }
        CashPaymentDialogEvent(orderId).send() // For Analytics
    }

    private fun stopOrderPolling() {
        orderDisposable?.dispose()
    }

    private fun copyOrderNumber(orderNumber: String) {
        ClipboardUtils.copy(requireContext(), "order_detail_order_number", orderNumber)
        toaster.show(R.string.order_detail_order_number_copied_to_clipboard)
    }

    /**
     * A toast is chosen first, then the callback decides whether the activity finishes. For
     * example, CLAIMED shows the claim-success toast, and with no callback set the activity is
     * then finished.
     */
    private fun terminate(reason: TerminateReason) {
        when (reason) {
            TerminateReason.ASSIGNED_TO_ANOTHER_AGENT ->
                toaster.show(R.string.order_detail_already_order_assigned)
            // Two different reasons share the same inaccessible-order message.
            TerminateReason.INVALID_ORDER_STATUS, TerminateReason.NOT_ASSIGNED_ORDER_CANCELED ->
                toaster.show(R.string.order_detail_inaccessible_order)
            TerminateReason.UNASSIGNED ->
                toaster.show(R.string.order_detail_order_unassigned)
            TerminateReason.CLAIMED ->
                toaster.show(R.string.order_detail_claim_order_success)
            TerminateReason.PICKED_UP ->
                toaster.show(R.string.order_detail_picked_up_order_success)
            TerminateReason.DELIVERED ->
                toaster.show(R.string.order_detail_deliver_order_success)
            else -> Unit
        }
        val callback = terminateCallback
        // The callback is read into a local first, so the null check and the call use the same
        // value.
        if (callback == null || !callback(reason)) {
            activity?.finish()
        }
    }

    override fun onCreate(state: Bundle?) {
        // Subscriptions start last, after the claim method and the last known location are already
        // set in the view model. Every registration made here is undone in onDestroy.
        super.onCreate(state)
        setHasOptionsMenu(true)
        showOrderAgentCheck()
        bus.register(this)
        registerLocationUpdates()
        registerListeners()
        subscribeAll()
    }

    /**
     * Runs after onCreateView, so holder already exists when the back-press callback and toolbar
     * are set up.
     */
    override fun onActivityCreated(state: Bundle?) {
        super.onActivityCreated(state)
        observeBackPress()
        setUpToolbar()
    }

    /**
     * Contents and the delivered photo are reloaded on every start, so the screen refreshes each
     * time the user returns to it.
     */
    override fun onStart() {
        super.onStart()
        authRequiredService.refreshAuthState()
        // The listener added here is removed in onStop, so it is active only between onStart and
        // onStop.
        subscribeTimeUpdates()
        loadContents()
        refreshDetail()
    }

    /**
     * Undoes the two start-time activities, the time listener and order polling, before handing
     * over to the superclass.
     */
    override fun onStop() {
        unsubscribeTimeUpdates()
        stopOrderPolling()
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The holder is rebuilt with the current nestedScrollingEnabled value, so a value set
        // before the view existed still takes effect.
        holder = viewHolderFactory.createView(inflater, container, nestedScrollingEnabled)
        return holder.containerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpHolderCallbacks()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_order_detail, menu)
    }

    /**
     * This mirrors the registrations made in onCreate: KIS, KICC, location and bus.
     */
    override fun onDestroy() {
        unregisterKisReceiver()
        unregisterKicc()
        unregisterLocationUpdates()
        unregisterBus()
        super.onDestroy()
    }

    /**
     * KIS/KICC listener callback that this class leaves without any action.
     */
    override fun onOrderCancelled(orderId: Long) {}

    override fun onCashReceiptPublished(orderId: Long) {}

    // Card payment chosen in the relay payment dialogs
    internal fun submitPaymentAmount(orderId: Long, amount: Double) {
        viewModel.onPaymentRequested(orderId, amount)
    }

    /**
     * A cancelled payment clears the in-progress flag in the view model so that a new payment can
     * be started.
     */
    override fun onCancelled() {
        viewModel.setPaymentInProgress(false)
    }

    override fun onResult(order: OrderDto, withDeliverProcess: Boolean) {
        // Approved payments that arrive while the fragment is below STARTED are dropped; only a
        // started fragment forwards them to the view model.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            viewModel.onPaymentApproved(order, withDeliverProcess)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menuCallback(menu)
    }

    /**
     * A true result from the filter means the item was handled here; otherwise the superclass gets
     * a chance to handle it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handle = menuItemFilter(item)
        return handle || super.onOptionsItemSelected(item)
    }

    private fun toStandardLocation(location: LocationProgress) =
        StandardLocation(location.location.latitude, location.location.longitude)

    /**
     * Does nothing until the view exists, because it works on the holder.
     */
    fun openSettings() {
        if (::holder.isInitialized) {
            holder.showError()
        }
    }

    fun setTerminateCallback(callback: ((terminateReason: TerminateReason) -> Boolean)?) {
        terminateCallback = callback
    }

    /**
     * Only a real change is stored. Before the view exists the new value is only remembered for
     * onCreateView; after that it is also pushed to the holder.
     */
    fun setNestedScrollingEnabled(enabled: Boolean) {
        if (nestedScrollingEnabled != enabled) {
            nestedScrollingEnabled = enabled
            if (::holder.isInitialized) {
                holder.setNestedScrollingEnabled(enabled)
            }
        }
    }

    /**
     * Each holder callback calls a view model action, opens a dialog or navigates, and then sends
     * one analytics event for the order. The photo-toggle listener set first here is replaced
     * later by the giveUpAsync subscription in subscribeContents.
     */
    private fun setUpHolderCallbacks() {
        holder.setOnPhotoToggled { orderId, needsConfirm ->
            if (needsConfirm && !localConfig.isDoNotLookAgainDirectDeliveryDialog) {
                showOrderOptions(orderId)
            } else {
                viewModel.checkQrPickup()
                ClaimTrackOrderClickEvent(orderId).send() // For Analytics
            }
        }

        holder.setOnPhotoRetry { orderId ->
            openPaymentHistory(orderId)
            GiveUpOrderClickEvent(orderId).send() // For Analytics
        }

        holder.setOnPhotoClick { orderId ->
            viewModel.confirmUpdates()
            ReloadButtonClickEvent(orderId).send() // For Analytics
        }

        // When the delivered-photo state is not yet Success, only a retry toast is shown, and the
        // analytics event at the end of this callback is still sent.
        holder.setOnPhotoLoaded { order, deliveredPhotoAsync: Async<DeliveredPhoto> ->
            if (deliveredPhotoAsync is Success) {
                val deliveredPhoto = deliveredPhotoAsync()
                // A photo prompt is shown only for a picked-up order whose required photo type
                // needs a photo and which has no photoUrl yet. Every other successful case asks
                // straight for delivery confirmation.
                if (order.status == OrderStatusDto.PICKED_UP &&
                    (deliveredPhoto.requiredPhotoType == PhotoMode.PHOTO_WITH_ADAPTED_LOCATION ||
                        deliveredPhoto.requiredPhotoType == PhotoMode.ONLY_PHOTO) &&
                    deliveredPhoto.photoUrl == null
                ) {
                    dialogProvider.showPositiveNegativeDialog(
                        {
                            // The photo type is read again from the Success value when the button
                            // is pressed; in adapted-location mode delivery then continues through
                            // onActivityResult.
                            openOrderPhotoShooting(order.id, deliveredPhotoAsync().requiredPhotoType)
                            PhotoCaptureEvent(order.id).send() // For Analytics
                        },
                        {
                            dialogProvider.showDeliverOrderConfirm {
                                viewModel.deliver()
                            }
                        })
                } else {
                    dialogProvider.showDeliverOrderConfirm {
                        viewModel.deliver()
                    }
                }
            } else {
                toaster.show(R.string.please_retry_later)
            }
            DeliveredPhotoClickEvent(order.id).send() // For Analytics
        }

        holder.setOnPhotoRemoved { orderId ->
            viewModel.loadRemainBillingInfo()
            PickupClickEvent(orderId).send() // For Analytics
        }

        holder.setOnPhotoDeleted { orderId ->
            holder.showEmptyState()
            AddressShareClickEvent(orderId).send() // For Analytics
        }

        holder.setOnPhotoCleared { orderId ->
            viewModel.onClaimed()
            OrderAcceptClickEvent(orderId).send() // For Analytics
        }

        holder.setOnNoteChanged { id, phoneNumber ->
            dialogProvider.showPhoneNumberPicker(phoneNumber)
            PhoneCallButtonClickEvent(id).send() // For Analytics
        }

        holder.setOnPhotoSelected { orderId ->
            dialogProvider.showPickupAdjustment(orderId)
            MapClickEvent(orderId).send() // For Analytics
        }

        // BUTTON_OVERLAY and THREE_TOUCH ask for confirmation before claiming. TWO_TOUCH claims at
        // once, and any other method does nothing, but the analytics event is sent in every case.
        holder.setOnClaimListener { orderId, claimMethod ->
            when (claimMethod) {
                OrderClaimMethod.BUTTON_OVERLAY, OrderClaimMethod.THREE_TOUCH -> {
                    dialogProvider.showClaimOrderConfirm {
                        viewModel.onClaimed()
                    }
                }
                OrderClaimMethod.TWO_TOUCH -> {
                    viewModel.onClaimed()
                }
                else -> {}
            }
            OrderStatusWithButtonOverlayClickEvent(orderId).send() // For Analytics
        }

        holder.setOnOrderLongClick { order ->
            copyOrderNumber(order.orderNumber)
            OrderNumberClickEvent(order.id).send() // For Analytics
        }

        holder.setOnOrderClick { order ->
            openOrderMap(order)
            PaymentChangeClickEvent(order.id).send() // For Analytics
        }

        holder.setOnOrderDetailClick { order ->
            dialogProvider.showExtraChargeDetail(order)
            PaymentClickEvent(order.id).send() // For Analytics
        }

        holder.setOnReturnClick { order ->
            launchKis(order, order.mobileForKis())
            KisClickEvent(order.id).send() // For Analytics
        }

        holder.setOnOrderSelected { order ->
            copyOrderNumber(order.orderNumber)
            OrderNumberClickEvent(order.id).send() // For Analytics
        }
    }

    /**
     * The host must be an AppCompatActivity, as the cast throws otherwise. The action bar shows
     * the title and an up arrow, and holder.setOnRefresh is given onNavigateUpClicked.
     */
    private fun setUpToolbar() {
        val appCompatActivity = activity as AppCompatActivity
        holder.showDialog(appCompatActivity)
        appCompatActivity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        holder.setOnRefresh(::onNavigateUpClicked)
    }

    private fun observeBackPress() {
        // The callback is tied to viewLifecycleOwner, so the dispatcher removes it when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, holder.resultLauncher)
    }

    /**
     * The last known progress is pushed first, so the view model has a location before the first
     * listener callback. Removal in onDestroy depends on ::onLocationChanged comparing equal to
     * this reference.
     */
    private fun registerLocationUpdates() {
        onLocationChanged(userInfo.lastLocationProgress())
        userInfo.addLocationListener(10000L, ::onLocationChanged)
    }

    private fun unregisterLocationUpdates() {
        userInfo.removeLocationListener(::onLocationChanged)
    }

    private fun registerListeners() {
        kisResponseReceiver.addListener(this)
        kiccPaymentService.addListener(this)
    }

    private fun unregisterKisReceiver() {
        kisResponseReceiver.removeListener(this)
    }

    private fun unregisterKicc() {
        kiccPaymentService.removeListener(this)
    }

    private fun unregisterBus() {
        bus.unregister(this)
    }

    /**
     * The current remote time is shown at once, because the listener only reports later changes.
     */
    private fun subscribeTimeUpdates() {
        // This is removed through holder::showDeliveredAt, which matches only while holder is
        // the same instance.
        lastmileTimeRepository.addListener(holder::showDeliveredAt)
        holder.showDeliveredAt(lastmileTimeRepository.remoteTime)
    }

    private fun unsubscribeTimeUpdates() {
        lastmileTimeRepository.removeListener(holder::showDeliveredAt)
    }

    override fun onGiveUp(giveUpFee: Double) {
        viewModel.onGiveUpDismissed(giveUpFee)
    }

    /**
     * Hands the optional id and order to the view model's onError.
     */
    fun setOrder(orderId: Long?, order: OrderDto? = null) {
        viewModel.onError(orderId, order)
    }

    /**
     * authRequiredService sees every result before the request-code checks. Results that are not
     * RESULT_OK, and codes not listed here, cause no other action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        authRequiredService.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == RC_REQUEST_PAYMENT && resultCode == Activity.RESULT_OK -> {
                // A payment result with no data is ignored, because the KICC result can only be
                // read from the intent.
                if (data != null) {
                    viewModel.onKiccPaymentResult(data)
                }
            }
            requestCode == REQUEST_NEXT_ORDER && resultCode == Activity.RESULT_OK -> {
                viewModel.pickUp()
            }
            requestCode == REQUEST_ORDER_DETAIL_PHOTO_SHOOT && resultCode == Activity.RESULT_OK -> {
                viewModel.deliver()
            }
        }
    }

    /**
     * Copies the saved claim method into state before subscribeAll runs, so the first claim-method
     * render already uses it.
     */
    private fun showOrderAgentCheck() {
        viewModel.setClaimMethod(localConfig.orderClaimMethod)
    }

    // Reports async failures through the fallback handler unless onFail consumed them
    private fun subscribeAsyncError(
        property: KProperty1<State, Async<*>>,
        deliveryMode: DeliveryMode = RedeliverOnStart,
        onFail: (Throwable) -> Boolean = { false }
    ) {
        viewModel.asyncSubscribe(property, deliveryMode, { throwable ->
            if (!onFail(throwable)) {
                agentFallbackErrorHandler.handleSubmitError(throwable)
            }
        })
    }

    private fun subscribeAll() {
        subscribeAsyncErrors()
        subscribeProgressDialog()
        subscribeContents()
        subscribeMenu()
        subscribeEnforcedAssignment()
        subscribeCashPayment()
        subscribeTerminateReason()
        subscribeRemainBillingInfo()
        subscribeKisTransactionMonitor()
        subscribeKiccIntent()
    }

    /**
     * Each id passed to uniqueOnly is different, so each async property keeps its own record of
     * values already delivered.
     */
    private fun subscribeAsyncErrors() {
        with(viewModel) {
            subscribeAsyncError(State::giveUpAsync, uniqueOnly("give_up"))
            subscribeAsyncError(State::claimAsync, uniqueOnly("claim"))
            subscribeAsyncError(State::pickUpAsync, uniqueOnly("pick_up"))
            subscribeAsyncError(State::deliverAsync, uniqueOnly("deliver"))
        }
    }

    /**
     * A non-null dialog state shows the progress dialog with a message chosen by action type; a
     * null state dismisses it.
     */
    private fun subscribeProgressDialog(): Disposable =
        viewModel.selectSubscribe(State::progressDialog) { dialog ->
            val manager = progressDialogManager
            if (dialog != null) {
                // With no else branch, a new OrderDetailAction will not compile until it is
                // mapped here. ETC shows the dialog with no message.
                val message = when (dialog.type) {
                    OrderDetailAction.HAS_INPROGRESS_PAYMENT_TRANSACTION,
                    OrderDetailAction.MAKE_CASH_PAYMENT ->
                        getString(R.string.order_detail_making_payment)
                    OrderDetailAction.CREATE_KICC_MAKE_CARD_PAYMENT_REQUEST,
                    OrderDetailAction.REQUEST_KIS_MAKE_CARD_PAYMENT ->
                        getString(R.string.order_detail_fetching_payment_info)
                    OrderDetailAction.ETC -> null
                }
                manager.showProgress(message = message)
            } else {
                manager.dismiss()
            }
        }

    /**
     * Only the last asyncSubscribe disposable is returned; the others are not kept by this method.
     */
    private fun subscribeContents(): Disposable {
        val model = viewModel
        model.selectSubscribe(State::orderId) { orderId ->
            holder.showPhotoId(orderId)
            // A new order id reloads the delivered photo for that id.
            refreshDetail()
        }
        model.selectSubscribe(State::order) { order ->
            holder.showOrder(order)
        }
        model.selectSubscribe(State::orderId, State::orderClaimMethod) { orderId, claimMethod ->
            holder.showClaimMethod(orderId, claimMethod)
        }
        model.selectSubscribe(State::getContentsAsync, State::order) { contentsAsync, order ->
            holder.showAsyncOrder(contentsAsync, order)
        }
        model.selectSubscribe(State::getContentsAsync, State::getOrderAsync) { contentsAsync, orderAsync ->
            holder.showAsyncState(contentsAsync, orderAsync)
        }
        model.selectSubscribe(State::order, State::location) { order, location ->
            holder.showLocation(order, location)
        }
        model.selectSubscribe(State::order, State::orderClaimMethod) { order, claimMethod ->
            holder.showClaimed(order, claimMethod)
        }
        model.selectSubscribe(State::updates) { orderUpdates ->
            holder.showPhotos(orderUpdates ?: emptyList())
        }
        model.selectSubscribe(State::order, State::deliveredPhotoAsync) { order, deliveredPhotoAsync ->
            holder.showOrderWithPhoto(order, deliveredPhotoAsync)
            holder.showDeliveredPhoto(deliveredPhotoAsync)
        }
        // This replaces the claim-track listener set in setUpHolderCallbacks. While giveUpAsync is
        // neither Uninitialized nor Fail, a click only shows the retry toast. Otherwise the
        // listener behaves the same as the original one.
        model.selectSubscribe(State::giveUpAsync) { giveUpAsync ->
            val listener: (Long, Boolean) -> Unit =
                if (giveUpAsync !is Uninitialized && giveUpAsync !is Fail) {
                    { _, _ ->
                        toaster.show(R.string.please_retry_later)
                    }
                } else {
                    { orderId, needsConfirm ->
                        if (needsConfirm && !localConfig.isDoNotLookAgainDirectDeliveryDialog) {
                            showOrderOptions(orderId)
                        } else {
                            viewModel.checkQrPickup()
                            ClaimTrackOrderClickEvent(orderId).send() // For Analytics
                        }
                    }
                }
            holder.setOnPhotoToggled(listener)
        }
        // Load failures show the error on holder.rootView with a retry that re-runs the matching
        // load, here the delivered photo.
        model.asyncSubscribe(State::deliveredPhotoAsync, uniqueOnly("delivered_photo"), { throwable ->
            agentFallbackErrorHandler.handleLoadError(throwable, holder.rootView) {
                viewModel.loadDeliveredPhoto()
            }
        })
        model.asyncSubscribe(State::getContentsAsync, uniqueOnly("get_contents_error"), { throwable ->
            agentFallbackErrorHandler.handleLoadError(throwable, holder.rootView) {
                viewModel.loadContents()
            }
        })
        model.asyncSubscribe(State::getOrderAsync, uniqueOnly("get_order_error"), { throwable ->
            agentFallbackErrorHandler.handleLoadError(throwable, holder.rootView) {
                viewModel.loadOrder()
            }
        })
        return model.asyncSubscribe(State::getUpdatesAsync, uniqueOnly("get_updates_error"), { throwable ->
            agentFallbackErrorHandler.handleLoadError(throwable, holder.rootView) {
                viewModel.loadUpdates()
            }
        })
    }

    /**
     * Tracks the screen and rebuilds the menu filter whenever orderId or deliveredPhotoAsync
     * changes. The filter captures those values, so a menu tap uses the latest ones.
     */
    private fun subscribeMenu(): Disposable {
        val model = viewModel
        model.selectSubscribe(State::orderId, State::deliveredPhotoAsync) { orderId, deliveredPhotoAsync ->
            if (orderId != null) {
                OrderDetailScreen(orderId).track(this@OrderDetailFragment)
            }
            menuItemFilter = filter@{ item ->
                if (orderId == null) return@filter false
                when (item.itemId) {
                    R.id.deliveryPhotoShooting -> {
                        // Photo shooting from the menu needs the delivered-photo state to be
                        // Success, because the required photo type comes from it; otherwise a
                        // retry toast is shown.
                        if (deliveredPhotoAsync is Success) {
                            openOrderPhotoShooting(orderId, deliveredPhotoAsync().requiredPhotoType)
                            DeliveryPhotoShootingMenuClickEvent(orderId).send() // For Analytics
                        } else {
                            toaster.show(R.string.please_retry_later)
                        }
                        true
                    }
                    R.id.giveUpOrder -> {
                        dialogProvider.showGiveUpOrder(orderId)
                        true
                    }
                    R.id.overloadAndDeliveryGuide -> {
                        dialogProvider.showDeliveryGuide(orderId)
                        OverloadGuideClickEvent(orderId).send() // For Analytics
                        true
                    }
                    R.id.setting -> {
                        openApplicationSettings()
                        SettingsClickEvent(orderId).send() // For Analytics
                        true
                    }
                    else -> false
                }
            }
        }
        // A non-null order starts or restarts the 30-second poll with that order; a null order
        // stops it.
        model.selectSubscribe(State::order) { order ->
            if (order != null) {
                startOrderPolling(order)
            } else {
                stopOrderPolling()
            }
        }
        // Only PICKED_UP shows the photo-shooting item; the callback is applied on the next
        // onPrepareOptionsMenu.
        model.selectSubscribe(State::orderStatus) { orderStatus ->
            menuCallback = { menu ->
                menu.findItem(R.id.deliveryPhotoShooting)?.isVisible = orderStatus == OrderStatusDto.PICKED_UP
            }
        }
        return model.asyncSubscribe(
            State::checkQrPickupAsync,
            uniqueOnly("checkQrPickupAsync"),
            { throwable ->
                agentFallbackErrorHandler.handleLoadError(throwable, holder.rootView) {
                    viewModel.checkQrPickup()
                }
            }
        ) { result ->
            val qrPickupEnabled = requireNotNull(result.qrPickupEnabled)
            if (qrPickupEnabled) {
                openQrCodeScanner(requireNotNull(result.qrNumber))
            } else {
                viewModel.pickUp()
            }
        }
    }

    /**
     * Fires when either value changes and enqueues the confirm worker only when the status is
     * NOT_CONFIRM and an order id is known.
     */
    private fun subscribeEnforcedAssignment(): Disposable =
        viewModel.selectSubscribe(
            State::enforcedAssignmentStatus,
            State::orderId,
            uniqueOnly("enforced_assignment_status")
        ) { status, orderId ->
            if (status == EnforcedAssignmentStatusDto.NOT_CONFIRM && orderId != null) {
                ConfirmEnforcedAssignWorker.enqueue(requireContext(), accountManager.requireAccount(), orderId)
            }
        }

    /**
     * Failures go to handleSubmitError. On success, a toast shows the billed amount cut to an
     * integer, so 15000.9 shows as 15000.
     */
    private fun subscribeCashPayment(): Disposable =
        viewModel.asyncSubscribe(
            State::makeCashPaymentAsync,
            uniqueOnly("make_cash_payment"),
            agentFallbackErrorHandler::handleSubmitError
        ) { result ->
            val message = getString(
                if (result.withDeliverProcess) {
                    R.string.order_detail_payment_finished_cash_and_deliver_order
                } else {
                    R.string.order_detail_payment_finished_cash
                },
                result.billingAmount.toInt()
            )
            toaster.show(message)
            // paymentFinished is compared with true, so both false and null trigger a reload.
            if (result.order.paymentFinished != true) {
                viewModel.onReloadClicked()
            }
        }

    private fun subscribeTerminateReason(): Disposable =
        viewModel.selectSubscribe(State::terminateReason, uniqueOnly("terminate_reason")) { reason ->
            if (reason != null) {
                terminate(reason)
            }
        }

    /**
     * Remaining billing info is requested by viewModel.loadRemainBillingInfo in the holder
     * callbacks; a successful result is handed to a new PaymentRelayHandler bound to this
     * fragment.
     */
    private fun subscribeRemainBillingInfo(): Disposable =
        viewModel.asyncSubscribe(
            State::getRemainBillingInfoAsync,
            uniqueOnly("get_remain_billingInfo"),
            agentFallbackErrorHandler::handle
        ) { billingInfo ->
            PaymentRelayHandler(this).invoke(billingInfo)
        }

    /**
     * Delivers each distinct order id once to an OrderIdObserver, which is built from the view
     * model and this fragment.
     */
    private fun subscribeKisTransactionMonitor(): Disposable {
        val model = viewModel
        return model.selectSubscribe(State::orderId, uniqueOnly("order_id_for_kis_transaction_monitor"), OrderIdObserver(model, this))
    }

    /**
     * The intent built by the view model is opened for RC_REQUEST_PAYMENT; its RESULT_OK data
     * comes back to viewModel.onKiccPaymentResult through onActivityResult.
     */
    private fun subscribeKiccIntent(): Disposable =
        viewModel.asyncSubscribe(
            State::createKiccIntentAsync,
            uniqueOnly("create_kicc_intent"),
            agentFallbackErrorHandler::handle
        ) { intent ->
            startActivityForResult(intent, RC_REQUEST_PAYMENT)
        }

}
