/*
 * Backs the mcash transfer and withdrawal screen by loading the agent's data with a withdrawal
 * fee, loading the mcash system status, and submitting payments. Each result is written into one
 * of State's async fields. Data and status loads are handed to two EntryPager instances, which the
 * screen drives through the reload, resume and pause methods. A successful payment re-reads the
 * user so the stored balances follow the transaction.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import app.mvrx.base.MvRxViewModel
import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.common.service.McashApi
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic
import net.fenvinex.android.lastmile.common.common.service.EntryPager
import net.fenvinex.android.lastmile.common.common.service.NotificationService
import net.fenvinex.android.network.lastmile.agent.model.TransferMcashReq
import net.fenvinex.android.network.lastmile.agent.model.WithdrawMcashReq
import net.fenvinex.android.network.lastmile.common.model.CurrencyDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

class McashTransactionViewModel(
    initialState: State,
    private val paymentService: McashApi,
    private val partnerService: AgentRepository,
    private val systemStatusProvider: NotificationService,
    statusIntervalMs: Long
) : MvRxViewModel<State>(initialState) {

    /**
     * mcashData and mcashStatus are getters, so reading them before their declaration is allowed
     * and yields a fresh Single; the data pager gets a fixed 300000 where the status pager gets
     * statusIntervalMs.
     */
    private val mcashDataCache = EntryPager(300000, mcashData.ignoreElement(), 3)
    private val mcashStatusCache = EntryPager(statusIntervalMs, mcashStatus.ignoreElement(), 3)

    /**
     * Each subscription fetches the status, keeps only the MCASH level and mirrors loading,
     * failure and success into mcashStatusAsync.
     */
    private val mcashStatus: Single<McashSystemLevelStatusDto>
        get() = systemStatusProvider
            .getSystemStatus()
            .map(SystemLevelMapper)
            .doOnSubscribe { setState(McashStatusLoadingReducer) }
            .doOnError { setState { copy(mcashStatusAsync = Fail(it)) } }
            .doOnSuccess { status -> setState { copy(mcashStatus = status, mcashStatusAsync = Success(status)) } }

    /**
     * State is read when the Single is subscribed, not when it is built, so zipData sees the data
     * loaded at that moment.
     */
    private val mcashData: Single<Data>
        get() = Single
            .create<State> { emitter ->
                if (!emitter.isDisposed) {
                    withState { emitter.onSuccess(it) }
                }
            }
            .flatMap { zipData(it)
                .doOnSubscribe { setState(LoadingStateReducer) }
                .doOnError { setState { copy(dataAsync = Fail(it)) } }
                .doOnSuccess { setState { copy(data = it, dataAsync = Success(it)) } } }

    /**
     * Subscribes to the user and fee requests and joins them through DataZipper; if either fails,
     * the result fails.
     */
    private fun zipData(state: State): Single<Data> {
        return Single.zip(
            partnerService.getUser(),
            Single.defer(Callable {
                // Reuses the fee from loaded data, so only the first load calls the fee endpoint;
                // once data holds fee 500.0, later loads zip with 500.0.
                if (state.data != null) Single.just(state.data.withdrawFee)
                else paymentService.getMcashWithdrawalFee().map(WithdrawFeeMapper)
            }),
            DataZipper
        )
    }

    fun reloadMcashData() {
        mcashDataCache.reload()
    }

    fun setMcashStatusAndRefresh(statusIntervalMs: Long){
        mcashStatusCache.setIntervalMs(statusIntervalMs)
        mcashStatusCache.reload()
    }

    private fun transferMcash(
        partnerId: Long,
        amount: Double,
        password: String
    ) = paymentService
        .transferMcash(
            TransferMcashReq(
                partnerId,
                MoneyDto(amount, CurrencyDto.KRW),
                password
            )
        )
        .ignoreElement()

    private fun withdrawMcash(
        amount: Double,
        password: String
    ) = paymentService
        .withdrawMcash(
            WithdrawMcashReq(
                MoneyDto(amount, CurrencyDto.KRW),
                password
            )
        )
        .ignoreElement()

    fun selectTab(tab: Tab) {
        setState { copy(tab = tab) }
    }

    fun submitPayment(amount: Double, password: String) {
        withState { state ->
            if (state.data == null || state.dataAsync !is Success) {
                // Ignores submissions until data has loaded successfully, since a transfer needs
                // data.partnerId.
                return@withState
            }

            // Request payment
            val paymentSubject = Completable
                .defer(Callable {
                    // Deferred, so the request goes out only when execute subscribes; the captured
                    // tab picks the call.
                    when (state.tab) {
                        Tab.WITHDRAW -> withdrawMcash(amount, password)
                        Tab.TRANSFER -> transferMcash(state.data.partnerId, amount, password)
                    }
                })
                .andThen(zipData(state)
                    .doOnSuccess { setState { copy(data = it, dataAsync = Success(it)) } }
                    .doOnError { setState { copy(dataAsync = Fail(it)) } }
                    .ignoreElement())

            // The success value is the tab that was used; a failure in the payment or in the
            // following data refresh becomes a Fail in transactionAsync.
            paymentSubject
                .toSingleDefault(state.tab)
                .execute { copy(transactionAsync = when(it) {
                    is Fail -> Fail(
                        when ((it.error as? ServerException)?.errorDto()?.errorCode) {
                            // PASSWORD_INCORRECT is replaced by McashTransactionException carrying
                            // the amount; any other error passes through unchanged.
                            ErrorCodeDto.PASSWORD_INCORRECT -> McashTransactionException(amount)
                            else -> it.error
                        }
                    )
                    else -> it
                }) }
        }
    }

    fun resumeMcashData() {
        mcashDataCache.resume()
    }
    fun resumeMcashStatus(statusIntervalMs: Long) {
        mcashStatusCache.setIntervalMs(statusIntervalMs)
        mcashStatusCache.resume()
    }
    fun pauseMcashData() {
        mcashDataCache.pause()
    }
    fun pauseMcashStatus() {
        mcashStatusCache.pause()
    }

    /**
     * Builds the view model from the application injector, taking the status interval from remote
     * config.
     */
    companion object : MvRxViewModelFactory<McashTransactionViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): McashTransactionViewModel {
            val component = viewModelContext.app<AgentApplication>().injector
            return McashTransactionViewModel(
                state,
                component.paymentService,
                component.partnerService,
                component.notificationService,
                component.remoteConfig.serverStatusInterval
            )
        }
    }
}
