/*
 * Turns main-screen actions into network calls and state updates. mapActions first sends back
 * presses through a throttled double-press detector. It then expands each remaining action in
 * handleEvent into zero or more follow-up actions, and the handlers read the current state through
 * getState at the moment they run. reduce applies five MainAction updates to the substate and
 * keeps the previous state object when nothing changed. The duty-change and withdrawal calls wrap
 * their outcome between SetSubmitting.shown and SetSubmitting.hidden, so a progress indicator
 * always closes on both success and failure.
 */
package net.fenvinex.android.architecture.redux.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.AgentViewModel
import com.melvarel.agentapp.v3.base.AppComponent
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.component.main.MainAction
import com.melvarel.agentapp.v3.component.main.State as MainState // MainState = the main screen State
import app.exception.TransactionNotAllowedException
import net.fenvinex.android.network.lastmile.common.model.ServerException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.network.lastmile.agent.model.CheckNewAdjustmentSchedulersRes
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsReq
import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsReq
import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsRes
import net.fenvinex.android.network.lastmile.agent.model.PromotionDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes

class MainViewModel(component: AppComponent)
    : AgentViewModel<MainState>(component, "MainViewModel") {

    /**
     * Back-press handling is composed before handleEvent. A BackPressed action is therefore
     * swallowed or turned into SetState first, and only the resulting Toast or EmptyAction reaches
     * handleEvent, which passes both through unchanged.
     */
    override fun mapActions(events: Observable<Action>, getState: () -> GlobalState<MainState>): Observable<Action> {
        return super.mapActions(events, getState)
            // Combine events with back press
            .compose { mergeWithBackPress(it, getState) }
            .flatMap { handleEvent(it, getState) }
    }

    override fun reduce(state: GlobalState<MainState>, event: Action.StateUpdate): GlobalState<MainState> {
        // The base reducer runs first, so this method only adds substate changes on top of
        // whatever it produced.
        val ctx = super.reduce(state, event)
        val substate = ctx.subState

        val newSubstate = when (event) {
            is MainAction.SetState -> {
                // A SetState that names the current drawer state returns the same substate, so the
                // equality check below leaves ctx untouched.
                if (substate.drawerState != event.state) {
                    substate.copy(drawerState = event.state)
                } else {
                    substate
                }
            }
            is MainAction.SetAgentData -> {
                substate.copy(agent = event.agent, agentStatus = event.agentStatus)
            }
            is MainAction.SetHasUnreadNotice -> {
                substate.copy(hasUnreadNotice = event.has)
            }
            is MainAction.SetHasUnreadMcashAdjustment -> {
                substate.copy(hasUnreadMcashAdjustment = event.has)
            }
            is MainAction.SetPromotion -> {
                substate.copy(promotion = event.promotion)
            }
            else -> substate
        }

        // The when compares by equality, so an update that produces an equal substate, such as
        // SetHasUnreadNotice(false) when the flag is already false, returns ctx without copying.
        return when (newSubstate) {
            substate -> ctx
            else -> ctx.copy(subState = newSubstate)
        }
    }

    /**
     * Connectivity changes produce no actions on this screen, replacing whatever the base class
     * would emit.
     */
    override fun emitConnectivityState(event: UiAction.ConnectionStateChanged,
                                       getState: () -> GlobalState<MainState>): Observable<Action> {
        return Observable.empty()
    }

    /**
     * Back presses arrive as MainAction.BackPressed. The first one shows a toast, and a second one
     * within 3 s ends the back-press stream. For example, presses at 10000 ms and 12000 ms give
     * intervals 10000 (toast) and 2000 (EmptyAction, then completion).
     */
    private fun mergeWithBackPress(actions: Observable<Action>,
                                   getState: () -> GlobalState<MainState>): Observable<Action> {
        // A new subject is created for each call, so the press history belongs to one mapActions
        // subscription.
        val triggerSubject = PublishSubject.create<Action>()

        fun checkBackPressEvent(interval: Long): Action {
            // The comparison is strict: an interval of exactly 3000 ms counts as a second press
            // and yields EmptyAction.
            return if (interval > 3 * 1000) {
                // Show toast
                UiAction.Toast(getString(R.string.finish_app_confirm))
            } else {
                UiAction.EmptyAction()
            }
        }

        // Back presses, at most one per 100 ms
        val backPressEvents = triggerSubject.throttleFirst(100, TimeUnit.MILLISECONDS)
            .map(TimestampMapper)
            .scan(BackPressedTimePairMerger)
            .map(BackPressedIntervalMapper)
            .map { checkBackPressEvent(it) }
            // Complete after a press that follows the previous one within 3 s
            .takeUntil(Predicate { it is UiAction.EmptyAction })

        // While the drawer is START, a BackPressed becomes SetState(IDLE) and never reaches the
        // back-press stream.
        val userEvents = actions
            .map {
                // The drawer state is read when each action arrives, not when the stream was
                // built, so a press after the drawer opens closes it instead of counting toward
                // exit.
                if (it is MainAction.BackPressed &&
                    getState.invoke().subState.drawerState == MainState.DrawerState.START) {
                    MainAction.SetState(MainState.DrawerState.IDLE)
                } else {
                    it
                }
            }
            .flatMap {
                // Pushing into the subject from inside flatMap routes the press to backPressEvents
                // while this branch emits nothing.
                if (it is MainAction.BackPressed) {
                    // Feed back presses into the throttled stream above
                    triggerSubject.onNext(it)
                    Observable.empty<Action>()
                } else {
                    Observable.just(it)
                }
            }

        // Once backPressEvents completes, later BackPressed actions are still swallowed here but
        // produce no toast.
        return Observable.merge(backPressEvents, userEvents)
    }

    /**
     * Actions that need no work fall through to the else branch and are re-emitted as they are.
     */
    private fun handleEvent(event: Action, getState: () -> GlobalState<MainState>): Observable<Action> {
        val state = getState.invoke().subState
        return when (event) {
            is MainAction.ToggleDrawer -> {
                // Any drawer state other than IDLE toggles back to IDLE, so only IDLE opens to
                // START.
                val newState = when (state.drawerState) {
                    MainState.DrawerState.IDLE -> MainState.DrawerState.START
                    else -> MainState.DrawerState.IDLE
                }
                Observable.just(MainAction.SetState(newState))
            }
            is MainAction.FetchPromotions -> fetchPromotions(getState)
            is MainAction.CheckAppVersion -> checkAppVersion()
            is MainAction.CheckUnreadNotice -> loadAnnouncements(event.notify)
            is MainAction.CheckNewAdjustment -> checkNewAdjustment()
            is MainAction.CheckMcashWithdrawal -> checkMcashWithdrawal()
            is MainAction.ChangeAgentStatus -> {
                // A request is dropped while the agent status is still unknown (null), or when it
                // equals the current status. For example, ON_DUTY while already ON_DUTY sends
                // nothing.
                if (state.agentStatus != null  &&
                    state.agentStatus != event.agentStatus) {
                    // The when is used as an expression over the enum, so adding an AgentStatusDto
                    // value stops compilation until it is handled here.
                    when (event.agentStatus) {
                        AgentStatusDto.ON_DUTY -> startDuty()
                        AgentStatusDto.OFF_DUTY -> endDuty()
                        AgentStatusDto.REJECTING_ORDERS -> rejectOrders()
                    }
                } else {
                    Observable.empty()
                }
            }
            else -> Observable.just(event)
        }
    }

    private fun checkAppVersion(): Observable<Action> {
        return partnerServiceWithoutAuth
            .checkMetaData()
            .map {
                // Any exception thrown inside this map, including a failed conversion, ends in
                // UpdateCheckErrorHandler and produces no action.
                val serverAppVersion = it.version.agentAppMinVersion.toInt()
                val context: Context = getAppContext()
                val packageName = context.packageName
                // From API 28 the version code is read from longVersionCode and truncated to Int;
                // older versions use the int versionCode field.
                val versionCode: Int? = if (Build.VERSION.SDK_INT >= 28) {
                    val packageInfo: PackageInfo? = try {
                        context.packageManager?.getPackageInfo(packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                    packageInfo?.longVersionCode?.toInt()
                } else {
                    val packageInfo: PackageInfo? = try {
                        context.packageManager?.getPackageInfo(packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                    packageInfo?.versionCode
                }
                // If the package cannot be read, the client is treated as the newest possible
                // version, so no update is ever reported.
                val clientAppVersion = versionCode ?: Int.MAX_VALUE
                // Server minimum 120 against client 115 gives HasUpdate(115, true); 115 against
                // 115 gives NoUpdate. The force flag is always true on this path.
                when (serverAppVersion > clientAppVersion) {
                    true -> UpdateCheckResult.HasUpdate(clientAppVersion, true)
                    else -> UpdateCheckResult.NoUpdate
                }
            }
            .toObservable()
            .flatMap(UpdateResultToEvent)
            .onErrorResumeNext(UpdateCheckErrorHandler)
    }

    /**
     * Success always emits SetPromotion(Valid). The fallbacks below consult the current promotion
     * so that an earlier valid list survives a failed refresh.
     */
    private fun fetchPromotions(getState: () -> GlobalState<MainState>): Observable<Action> {
        return promotionService.findPromotions(FindPromotionsReq(true))
            .map(FindPromotionsRes::promotions)
            .map(PromotionsToEvent)
            .toObservable()
            .onErrorResumeNext(Function<Throwable, Observable<out Action>> {
                // If a Valid promotion is already shown, the error is hidden and nothing is
                // emitted.
                if (getState.invoke().subState.promotion is MainState.Promotion.Valid) {
                    Observable.empty()
                } else {
                    Observable.just(MainAction.SetPromotion(MainState.Promotion.Invalid(it)))
                }
            })
            .switchIfEmpty(
                Observable.defer<Action> {
                    // Runs only when nothing was emitted upstream, and reads the state at that
                    // moment. An Invalid promotion becomes None there; otherwise the stream stays
                    // empty.
                    if (getState.invoke().subState.promotion is MainState.Promotion.Invalid) {
                        Observable.just(MainAction.SetPromotion(MainState.Promotion.None))
                    } else {
                        Observable.empty()
                    }
                })
    }

    /**
     * Any failure is logged through AdjustmentErrorHandler and emits nothing, so the
     * unread-adjustment flag keeps its previous value.
     */
    private fun checkNewAdjustment(): Observable<Action> {
        return paymentService.checkNewAdjustmentSchedulers()
            .map(AdjustmentResToEvent)
            .toObservable()
            .onErrorResumeNext(AdjustmentErrorHandler)
    }

    private fun checkMcashWithdrawal(): Observable<Action> {
        return partnerService.getMcashWithdrawAllowStatus()
            .map { res ->
                if (res.status == McashWithdrawAllowStatusDto.NOT_ALLOW)
                    // Throwing here turns a NOT_ALLOW answer into the same ErrorOccurred path that
                    // network errors take below.
                    throw TransactionNotAllowedException()
                // On success the emitted sequence is shown, McashTransactionRoute, hidden. On
                // failure it is shown, ErrorOccurred, hidden.
                Route.McashTransactionRoute() as Action // was Route.McashWithdraw()
            }
            .toObservable()
            .onErrorReturn(ErrorToEvent)
            .startWith(UiAction.SetSubmitting.shown)
            .concatWith(Observable.just(UiAction.SetSubmitting.hidden))
    }

    /**
     * Success emits ShowEmpty through UnitResToNoOp. Failures go through WithdrawErrorToEvent,
     * which maps two server error codes to screen actions.
     */
    private fun startDuty(): Observable<Action> {
        return partnerService.startDuty()
            .map(UnitResToNoOp)
            .toObservable()
            .onErrorReturn(WithdrawErrorToEvent)
            .startWith(UiAction.SetSubmitting.shown)
            .concatWith(Observable.just(UiAction.SetSubmitting.hidden))
    }

    private fun endDuty(): Observable<Action> {
        // ignoreElement discards the response, so a successful call emits only shown and then
        // hidden.
        return partnerService.endDuty()
            .ignoreElement()
            .toObservable<Action>()
            .onErrorReturn(ErrorToEvent)
            .startWith(UiAction.SetSubmitting.shown)
            .concatWith(Observable.just(UiAction.SetSubmitting.hidden))
    }

    private fun rejectOrders(): Observable<Action> {
        // Same shape as endDuty: only the submitting markers on success, plus ErrorOccurred on
        // failure.
        return partnerService.rejectOrders()
            .ignoreElement()
            .toObservable<Action>()
            .onErrorReturn(ErrorToEvent)
            .startWith(UiAction.SetSubmitting.shown)
            .concatWith(Observable.just(UiAction.SetSubmitting.hidden))
    }

    private fun loadAnnouncements(showDialog: Boolean): Observable<Action> {
        // The request is built with the fixed arguments 0 and 100. Any failure is logged by
        // NoticeErrorHandler and emits nothing.
        return partnerService.findAnnouncements(FindAnnouncementsReq(0, 100))
            .flatMapObservable { res ->
                val now = Date()

                // Returns true for an announcement that is unread, not partners-only and at most
                // 604800000 ms old, measured against one now shared by the whole response. An
                // announcement eight days old is excluded.
                fun ifNotVisible(it: AnnouncementDto): Boolean {
                    if (it.read || it.partnersOnly)
                        return false

                    // only signal announcements of the last 7 days
                    return now.time - it.timestamp.time <= 7 * 24 * 60 * 60 * 1000L
                }

                val unreadAnnouncements = res.announcements
                    .filter(::ifNotVisible)
                    .sortedWith(AnnouncementDateComparator())
                var commands = listOf<Action>()
                // The flag is always emitted, including false when nothing qualifies, so a stale
                // unread badge is cleared.
                commands += MainAction.SetHasUnreadNotice(unreadAnnouncements.isNotEmpty())
                // With notify false, or no qualifying announcements, only the flag is emitted.
                if (showDialog && unreadAnnouncements.isNotEmpty()) {
                    // show the unread announcements in a dialog
                    commands += MainAction.ShowUnreadNoticeDialog(unreadAnnouncements)
                }
                Observable.fromIterable(commands)
            }
            .onErrorResumeNext(NoticeErrorHandler)
    }

    companion object {
        private const val LOG_TAG = "MainViewModel"
    }

    /**
     * Only HasUpdate produces an action; NoUpdate maps to an empty stream in UpdateResultToEvent.
     */
    private sealed class UpdateCheckResult {
        object NoUpdate: UpdateCheckResult()
        data class HasUpdate(val currVersionCode: Int, val forceUpdate: Boolean = false): UpdateCheckResult()
    }

    /**
     * Holds the timestamps of the previous and current back presses.
     */
    private data class BackPressedTimePair(val prev: Long, val curr: Long)

    private class AnnouncementDateComparator: Comparator<AnnouncementDto> {
        override fun compare(o1: AnnouncementDto, o2: AnnouncementDto): Int {
            // Compares epoch milliseconds, so equal timestamps rank equal and sortedWith keeps
            // their original order.
            return compareValues(o1.timestamp.time, o2.timestamp.time)
        }
    }

    private object TimestampMapper: Function<Action, BackPressedTimePair> {
        override fun apply(t: Action): BackPressedTimePair {
            // The action itself is ignored. prev is 0 here, and scan passes the first pair through
            // unchanged, so the first interval equals the current time and always exceeds 3 s.
            return BackPressedTimePair(0, System.currentTimeMillis())
        }
    }

    private object BackPressedTimePairMerger: BiFunction<BackPressedTimePair, BackPressedTimePair, BackPressedTimePair> {
        override fun apply(t1: BackPressedTimePair, t2: BackPressedTimePair): BackPressedTimePair {
            // Shifts the accumulated current time into prev. For presses at 10000 and 12000, the
            // pair becomes (10000, 12000).
            return BackPressedTimePair(t1.curr, t2.curr)
        }
    }

    private object BackPressedIntervalMapper: Function<BackPressedTimePair, Long> {
        override fun apply(it: BackPressedTimePair): Long {
            // The difference of the pair. For (10000, 12000) this gives 2000, which
            // checkBackPressEvent treats as a second press.
            return it.curr - it.prev
        }
    }

    private object ErrorToEvent: Function<Throwable, Action> {
        override fun apply(it: Throwable): Action {
            // Wraps any failure as a generic error action; endDuty, rejectOrders and
            // checkMcashWithdrawal rely on it.
            return UiAction.ErrorOccurred(it)
        }
    }

    private object UpdateResultToEvent : Function<UpdateCheckResult, ObservableSource<out Action>> {
        override fun apply(data: UpdateCheckResult): ObservableSource<out Action> {
            // NoUpdate falls into else and yields an empty stream rather than an action.
            return when (data) {
                is UpdateCheckResult.HasUpdate -> Observable.just(MainAction.ShowAppUpdateRequired(data.currVersionCode, data.forceUpdate))
                else -> Observable.empty()
            }
        }
    }

    private object UpdateCheckErrorHandler : Function<Throwable, Observable<Action>> {
        override fun apply(t: Throwable): Observable<Action> {
            // The failure is only logged, so the screen carries on as if no update were needed.
            ErrorReporter.warn(LOG_TAG, "failed to check app update", t)
            return Observable.empty()
        }
    }

    private object PromotionsToEvent : Function<List<PromotionDto>, Action> {
        override fun apply(it: List<PromotionDto>): Action {
            // An empty list still counts as Valid, which stops later fetch errors from replacing
            // it.
            return MainAction.SetPromotion(MainState.Promotion.Valid(it))
        }
    }

    private object AdjustmentResToEvent : Function<CheckNewAdjustmentSchedulersRes, Action> {
        override fun apply(it: CheckNewAdjustmentSchedulersRes): Action {
            // Emits the server's existNewScheduler value, so the flag can be reset to false as
            // well as set.
            return MainAction.SetHasUnreadMcashAdjustment(it.existNewScheduler)
        }
    }

    private object AdjustmentErrorHandler : Function<Throwable, Observable<Action>> {
        override fun apply(t: Throwable): Observable<Action> {
            ErrorReporter.warn(LOG_TAG, "failed to check unread mcash adjustment", t)
            return Observable.empty()
        }
    }

    private object WithdrawErrorToEvent: Function<Throwable, Action> {
        override fun apply(it: Throwable): Action {
            // Errors that are not ServerException, or that carry no error body, fall through to
            // ErrorOccurred.
            val error: ErrorDto? = (it as? ServerException)?.error
            return when (error?.errorCode) {
                ErrorCodeDto.INSURANCE_DATA_NOT_FOUND -> MainAction.ShowLoading
                ErrorCodeDto.PERSONAL_IDENTIFIABLE_INFO_ALREADY_DELETED -> MainAction.ShowRetry
                else -> UiAction.ErrorOccurred(it)
            }
        }
    }

    private object UnitResToNoOp: Function<UnitRes, Action> {
        override fun apply(it: UnitRes): Action {
            // A successful startDuty becomes ShowEmpty, which handleEvent has no branch for and
            // passes through.
            return MainAction.ShowEmpty
        }
    }

    private object NoticeErrorHandler : Function<Throwable, Observable<Action>> {
        override fun apply(t: Throwable): Observable<Action> {
            // The failure is only logged; the unread-notice flag keeps whatever value it already
            // had.
            ErrorReporter.warn(LOG_TAG, "failed to check unread notice", t)
            return Observable.empty()
        }
    }
}
