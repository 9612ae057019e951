/*
 * Holds the state of the pending-order list screen. The reduce overrides copy the base class's
 * load progress, list data and active flag into State. This class adds ban status, account
 * details, delivery mode, partner range and the selected tab. On construction it subscribes to the
 * touch-ban stream and fills in account data from the current account. onCleared disposes the
 * subscription.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.architecture.core.CrashReporter

class PendingOrderListViewModel @AssistedInject constructor(
  @Assisted initialState: State,
  accountManager: AccountManager,
  abuseTracker: AbuseTracker
) : OrderContentViewModel<ListData, State>(initialState) {

  /**
   * Kept only so that onCleared can dispose the ban-status stream. Without it, setBanStatus would
   * keep receiving updates after the view model is cleared.
   */
  private val subscription: Disposable

  init {
    // Stream errors go to the crash reporter, and each emitted status is copied into State.
    subscription = abuseTracker.touchBanStatusStream
        .subscribeBy(
          onError = CrashReporter::invokeCrash,
          onNext = ::setBanStatus
        )

    // Replaces the default AccountData with the current account's status, feature flag and license
    // status.
    val account = accountManager.requireAccount()
    setState {
      copy(
        accountData = AccountData(
          account.agentStatus,
          account.submittedOrderFeatureGranted,
          account.driverLicenseCertificationStatus
        )
      )
    }
  }

  private fun State.copyWithAccountData(accountData: AccountData): State {
    return copy(accountData = accountData)
  }

  private fun State.copyWithBanStatus(status: AbuseTracker.TouchBanStatus): State {
    return copy(touchBanStatus = status)
  }

  private fun setBanStatus(status: AbuseTracker.TouchBanStatus) {
    setState {
      copyWithBanStatus(status)
    }
  }

  override fun reduceAsync(currentState: State, async: Async<Unit>): State {
    return currentState.copy(async = async)
  }

  /**
   * A null result is stored as it is and clears any earlier list data.
   */
  override fun reduceData(currentState: State, data: ListData?): State {
    return currentState.copy(listData = data)
  }

  override fun reduceActive(currentState: State, active: Boolean): State {
    return currentState.copy(resumed = active)
  }

  /**
   * Replaces all three account fields at once, so callers must pass a complete AccountData.
   */
  fun updateAccountData(accountData: AccountData) {
    setState {
      copyWithAccountData(accountData)
    }
  }

  override fun onCleared() {
    super.onCleared()
    subscription.dispose()
  }

  fun setDirectDeliveryMode(active: Boolean) = setState {
    copy(directDeliveryMode = active)
  }

  fun setPartnerRanged(ranged: Boolean) = setState {
    copy(outOfPartnerRanged = ranged)
  }

  fun setTab(tab: PendingOrderListTab) = setState {
    copy(tab = tab)
  }

  @AssistedFactory
  interface ViewModelFactory {
    fun create(initialState: State): PendingOrderListViewModel
  }

  companion object : MvRxViewModelFactory<PendingOrderListViewModel, State> {
    @JvmStatic
    override fun create(
      viewModelContext: ViewModelContext,
      state: State
    ): PendingOrderListViewModel {
      // The cast fails unless the context belongs to a fragment. The fragment's injected factory
      // then supplies the account manager and abuse tracker.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment<PendingOrderListFragment>()
      return fragment.viewModelFactory.create(state)
    }
  }
}
