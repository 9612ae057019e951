/*
 * Keeps a floating overlay counter on screen that shows how many of the user's orders still await
 * enforced-assignment confirmation. start() adds the overlay when overlay permission is granted,
 * registers on the Otto bus and for local broadcasts, then subscribes to the orders stream and to
 * an MvRx state store. Order updates, show/hide/confirm broadcasts and bus events all flow through
 * setState into one State, and main-thread subscriptions on that store redraw the widget and react
 * to confirm results. start() and stop() are synchronized and guarded by started, so repeated
 * calls do nothing.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.RealMvRxStateStore
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvarel.agentapp.R
import app.ui.binding.CountBinding
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.model.event.AuthRequiredActivityReadyEvent
import com.melvarel.agentapp.v3.common.model.event.EnforcedAssignConfirmedByWorkerEvent
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.component.alarm.EnforcedAssignDialogActivity
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.roundToInt
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.ContextToaster
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.agent.model.EnforcedAssignmentConfirmReq
import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto
import app.ui.widget.DebouncedClickListener
import app.ui.common.DeviceUtils
import app.prefs.select

@SuppressLint("InflateParams")
class AlarmViewService(
        context: Context,
        private val bus: Bus,
        private val myOrderManager: MyOrdersManager,
        private val orderService: OrderApi,
        private val localConfig: AppPreferences,
        experimentConfig: ExperimentConfig
) {

    /**
     * The theme is resolved from the saved app theme and the experiment mode; this wrapper is used
     * for the window manager, resources, the permission check and starting the dialog activity.
     */
    private val contextWrapper = ContextThemeWrapper(
            context,
            AppThemeType.ACTIVITY_NORMAL.getResourceId(
                    localConfig.appTheme,
                    experimentConfig.getMode()
            )
    )
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    private val toaster: Toaster by lazy { ContextToaster { context } }
    /**
     * The store begins at DEFAULT_STATE and stop() resets it there; every read and write goes
     * through setState and withState below.
     */
    private val stateStore = RealMvRxStateStore(DEFAULT_STATE)
    /**
     * Stays null until inflateWidget adds a view; removeWidget clears it so a later inflateWidget
     * can add a fresh one.
     */
    private var widget: AlarmWidget? = null
    private var ordersDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null
    /**
     * Bound to the main looper so runOnMain can move view and activity work off whatever thread a
     * store block runs on.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only orders whose enforced assignment is still NOT_CONFIRM are counted and sent for
     * confirmation.
     */
    private val orderFilter: Function<MyOrder, Boolean> = Function {
        it.order.enforcedAssignmentStatus == EnforcedAssignmentStatusDto.NOT_CONFIRM
    }
    /**
     * Handles the three local actions sent by sendShow, sendHide and sendConfirm; a null intent or
     * any other action matches no branch and is ignored.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                SHOW_WIDGET -> {
                    show()
                }
                HIDE_WIDGET -> {
                    hide()
                }
                CONFIRM_WIDGET -> {
                    confirm()
                }
            }
        }
    }
    @Volatile
    private var started = false
    /**
     * Called from onFatalException; when null, stream errors are only logged.
     */
    private var fatalExceptionListener: ((Throwable) -> Unit)? = null

    /**
     * removeView is called only when the view has a parent, so a widget that was never added does
     * not cause a removal error; the reference is cleared in both cases.
     */
    private fun removeWidget() {
        widget?.let { widget ->
            if (!widget.isAttached()) return@let
            windowManager().removeView(widget.view)
        }
        widget = null
    }

    private fun windowManager(): WindowManager {
        return contextWrapper.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private fun runOnMain(block: () -> Unit) {
        handler.post(block)
    }

    /**
     * Reducers are queued in the store, and withState blocks run after reducers queued before
     * them, so a block sees the latest state.
     */
    private fun setState(reducer: State.() -> State) {
        stateStore.set(reducer)
    }

    private fun withState(block: (State) -> Unit) {
        stateStore.get(block)
    }

    private class AlarmWidget(val view: View) {
        private val binding: CountBinding by lazy { CountBinding.bind(view) }

        fun setCount(count: Int) {
            // The "%,d" pattern groups digits with the default locale's separator, e.g. 1234
            // becomes "1,234" in an English locale.
            binding.countText.text = String.format("%,d", count)
        }

        fun isAttached() = view.parent != null
    }

    /**
     * forceHide is set by hide/show broadcasts and by a successful widget click; confirmAsync
     * tracks the confirm request; orders is null before the first emission and after a successful
     * confirm.
     */
    private data class State(
            val forceHide: Boolean = false,
            val confirmAsync: Async<Unit> = Uninitialized,
            val orders: List<MyOrder>? = null
    )

    /**
     * Command functions
     */
    private fun hide() = setState { copy(forceHide = true) }
    private fun show() = setState { copy(forceHide = false) }
    private fun confirm() = withState { state ->
        if (state.confirmAsync is Loading) return@withState
        val orders = state.orders
        if (!orders.isNullOrEmpty()) {
            // All unconfirmed order ids go in one request; on completion orders is cleared and
            // Success makes subscribeState refresh the manager, while an error is stored as Fail
            // for the toast.
            orderService.enforcedAssignmentConfirm(EnforcedAssignmentConfirmReq(orders.map { it.order.id }))
                    .ignoreElement()
                    .doOnSubscribe { setState { copy(confirmAsync = Loading()) } }
                    .subscribeBy(
                            onComplete = { setState { copy(confirmAsync = Success(Unit), orders = null) } },
                            onError = { throwable -> setState { copy(confirmAsync = Fail(throwable)) } }
                    )
        }
    }

    /**
     * Does nothing without orders; the force-hide is applied only if the dialog activity actually
     * started, so a failed launch leaves the counter visible.
     */
    private fun onWidgetClicked() = withState { state ->
        if (!state.orders.isNullOrEmpty()) {
            runOnMain {
                if (startActivitySafely()) {
                    setState { copy(forceHide = true) }
                }
            }
        }
    }

    /**
     * Any exception from starting the activity is reported and turned into false instead of
     * propagating.
     */
    private fun startActivitySafely(): Boolean {
        try {
            contextWrapper.startActivity(EnforcedAssignDialogActivity.createIntent(contextWrapper))
            return true
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return false
    }

    /**
     * Returns true only when a new view was created and added; it returns false if a widget
     * already exists or overlay permission is missing.
     */
    private fun inflateWidget(): Boolean {
        val canInflate =
                widget == null && DeviceUtils.hasOverlayPermission(contextWrapper)
        if (canInflate) {
            widget = AlarmWidget(inflater.inflate(R.layout.widget_enforced_assign_alarm, null))
            val view = requireNotNull(widget).view
            // The view starts hidden; onStateChanged alone decides when it becomes visible.
            view.visibility = View.GONE
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, older
            // versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE keeps key input going to the windows
            // behind.
            val params = WindowManager.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else
                        WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            )
            params.gravity = Gravity.BOTTOM or Gravity.END
            // With BOTTOM gravity, y is the distance up from the bottom edge; the saved drag
            // position wins, otherwise 48dp is used, e.g. 144 px at density 3.0.
            params.y = localConfig.lastAlarmViewY
                    ?: TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            48f,
                            contextWrapper.resources.displayMetrics
                    ).roundToInt()
            windowManager().addView(view, params)
            view.setOnClickListener(
                    DebouncedClickListener {
                        onWidgetClicked()
                        true
                    }
            )
            // The drag listener moves the overlay vertically and persists its y when the finger
            // lifts, so the position survives restarts.
            view.setOnTouchListener(DragTouchListener(
                    contextWrapper,
                    windowManager(),
                    view)
            {
                localConfig.lastAlarmViewY = it.y
            })
            return true
        }
        return false
    }

    /**
     * Callback functions
     */
    private fun onStateChanged(state: State) {
        // Runs on the main thread through observeOn and skips a detached widget.
        widget?.let { widget ->
            if (!widget.isAttached()) return@let
            val count = state.orders?.size ?: 0
            widget.setCount(count)
            // Visible only when no confirm is in flight, nothing forced it hidden and there is at
            // least one order; e.g. three orders with forceHide false and confirmAsync
            // Uninitialized show "3", while a Loading confirm hides it.
            widget.view.visibility = if (state.confirmAsync !is Loading && !state.forceHide && count > 0) {
                View.VISIBLE
            } else View.GONE
        }
    }

    private fun onConfirmFailed(e: Throwable) {
        ErrorReporter.log("AlarmViewService", "failed to confirm", e)
        toaster.show(ErrorMessages.createMessage(e, contextWrapper))
    }

    /**
     * An Rx onError ends that subscription, so this listener is how the owner learns the counter
     * has stopped updating.
     */
    private fun onFatalException(e: Throwable) {
        ErrorReporter.log("AlarmViewService", "Subscription failed", e)
        fatalExceptionListener?.invoke(e)
    }

    /**
     * Public functions
     */
    fun setFatalExceptionListener(listener: ((Throwable) -> Unit)?) {
        this.fatalExceptionListener = listener
    }

    /**
     * Disposes both subscriptions before resetting state so no late emission redraws or overwrites
     * the reset; resetting lets a later start() begin with no orders and no force-hide.
     */
    @Synchronized
    fun stop() {
        if (!started) {
            return
        }
        started = false
        stateDisposable?.dispose()
        ordersDisposable?.dispose()
        setState { DEFAULT_STATE }
        unregisterReceiver()
        bus.unregister(this)
        removeWidget()
    }

    private fun registerReceiver() {
        registerFilter(
                contextWrapper,
                receiver,
                IntentFilter().apply {
                    addAction(SHOW_WIDGET)
                    addAction(HIDE_WIDGET)
                    addAction(CONFIRM_WIDGET)
                }
        )
    }

    private fun unregisterReceiver() {
        unregister(contextWrapper, receiver)
    }

    /**
     * The first inflateWidget may fail without overlay permission and is retried on
     * AuthRequiredActivityReadyEvent; both subscriptions are created only after the bus and
     * receiver are registered.
     */
    @Synchronized
    fun start() {
        if (started) {
            return
        }
        started = true

        inflateWidget()
        bus.register(this)

        registerReceiver()

        subscribeOrders()
        subscribeState()
    }

    /**
     * Subscribing functions
     */
    private fun subscribeOrders() {
        // Manager states without data emit nothing, so the last known orders stay in place until a
        // list arrives.
        ordersDisposable = myOrderManager.stream
                .flatMap { state ->
                    val orderList = state.data
                    if (orderList != null) Observable.just(orderList.list) else Observable.empty<List<MyOrder>>()
                }
                .distinctUntilChanged { prev, curr -> prev === curr }
                .map { it.filter(orderFilter::apply) }
                .subscribeBy(
                        onNext = { orders -> setState { copy(orders = orders) } },
                        onError = ::onFatalException
                )
    }

    /**
     * Both subscriptions share one CompositeDisposable held in stateDisposable, so stop() disposes
     * them together.
     */
    private fun subscribeState() {
        val disposables = CompositeDisposable()
        disposables += stateStore.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = ::onStateChanged, onError = ::onFatalException)
        // This second stream reacts to confirm results only: Fail shows a toast and Success
        // refreshes the manager so the orders list is reloaded.
        disposables += stateStore.observable
                .select(State::confirmAsync)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { (confirmAsync) ->
                            when (confirmAsync) {
                                is Fail -> onConfirmFailed(confirmAsync.error)
                                is Success -> myOrderManager.refresh()
                                else -> Unit
                            }
                        },
                        onError = ::onFatalException
                )
        stateDisposable = disposables
    }

    /**
     * Event bus subscribing functions
     */
    @Subscribe
    fun onAuthRequiredActivityReadyEvent(event: AuthRequiredActivityReadyEvent) {
        // Inflation is retried here, and when it succeeds the current state is drawn at once,
        // since no state change may follow to make the new view visible.
        if (inflateWidget()) {
            withState { state ->
                runOnMain { onStateChanged(state) }
            }
        }
    }

    @Subscribe
    fun onEnforcedAssignConfirmedByWorker(event: EnforcedAssignConfirmedByWorkerEvent) {
        removeOrderFromState(event.orderId)
    }

    /**
     * Removes only the first order with that id, on a copy of the list, so the new instance
     * triggers a redraw; a null list or an unknown id leaves state unchanged.
     */
    private fun removeOrderFromState(orderId: Long) = withState { state ->
        val orders = state.orders ?: return@withState
        val index = orders.indexOfFirst {
            it.order.id == orderId
        }
        if (index > -1) {
            setState { copy(orders = ArrayList(orders).apply { removeAt(index) }) }
        }
    }

    companion object {
        private const val SHOW_WIDGET = "com.melvarel.agentapp.AlarmViewService.SHOW"
        private const val HIDE_WIDGET = "com.melvarel.agentapp.AlarmViewService.HIDE"
        private const val CONFIRM_WIDGET = "com.melvarel.agentapp.AlarmViewService.CONFIRM"

        private val DEFAULT_STATE = State()

        /**
         * These helpers use LocalBroadcastManager, so the show, hide and confirm intents stay
         * inside this process.
         */
        private fun registerFilter(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        }

        private fun unregister(context: Context, receiver: BroadcastReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        }

        private fun send(context: Context, intent: Intent) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * Public entry points: other components drive the widget through these broadcasts instead
         * of holding a reference to this service.
         */
        fun sendConfirm(context: Context) {
            send(context, Intent(CONFIRM_WIDGET))
        }

        fun sendHide(context: Context) {
            send(context, Intent(HIDE_WIDGET))
        }

        fun sendShow(context: Context) {
            send(context, Intent(SHOW_WIDGET))
        }
    }

    /**
     * Tracks a vertical drag of the overlay and tells a short touch apart from a drag so taps
     * still reach the click listener.
     */
    private class DragTouchListener(
            private val context: Context,
            private val windowManager: WindowManager,
            private val rootView: View,
            private val onLayoutParamChanged: (WindowManager.LayoutParams) -> Unit
    ) : View.OnTouchListener {
        private var startY: Int? = null
        private var startRawY: Float? = null

        private var clickable = true

        private val layoutParams
            get() = rootView.layoutParams as WindowManager.LayoutParams

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (v == null || event == null) return false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = layoutParams.y
                    startRawY = event.rawY
                    clickable = true
                }
                MotionEvent.ACTION_MOVE -> {
                    // If ACTION_DOWN was missed, the first move supplies the starting values so
                    // the drag still has a baseline.
                    val initialY = startY ?: layoutParams.y.also { startY = it }
                    val initialRawY = startRawY ?: event.rawY.also { startRawY = it }
                    val params = layoutParams
                    // Because y counts upward from the bottom, moving the finger down lowers y;
                    // e.g. start y 144 with rawY going from 500 to 530 gives y 114.
                    params.y = initialY - (event.rawY - initialRawY).toInt()
                    windowManager.updateViewLayout(rootView, params)
                    // Once total travel exceeds 10dp the gesture counts as a drag; e.g. at density
                    // 3.0 the limit is 30 px, so a 40 px move disables the click.
                    if (abs(event.rawY - initialRawY) >
                            TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    10f,
                                    context.resources.displayMetrics
                            ).roundToInt()
                    ) {
                        clickable = false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A click is fired only when travel never passed the limit; the final params
                    // are then reported so the new y is saved.
                    if (clickable)
                        rootView.performClick()
                    onLayoutParamChanged(layoutParams)
                }
            }
            // Every event is consumed, so the view's own click detection never runs and clicks
            // come only from performClick on ACTION_UP.
            return true
        }
    }
}
