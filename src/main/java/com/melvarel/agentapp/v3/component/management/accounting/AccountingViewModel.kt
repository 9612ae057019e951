/*
 * Loads agent statistics for the accounting screen's selected date range into State.data. Each
 * change of dateFilter seen by selectSubscribe calls loadStats. loadStats sends the range to the
 * repository and maps the response into State.Data through MvRx execute. MvRx gets instances from
 * the hosting fragment's assisted-injection factory, which injects the repository while MvRx
 * supplies the state.
 */
package com.melvarel.agentapp.v3.component.management.accounting

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import app.mvrx.base.BaseViewModel
import net.fenvinex.android.network.lastmile.agent.model.GetAgentStatsReq

class AccountingViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: AgentRepository
) : BaseViewModel<State>(initialState) {
    @AssistedFactory
    interface AccountingViewModelFactory {
        fun create(state: State): AccountingViewModel
    }

    companion object : MvRxViewModelFactory<AccountingViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): AccountingViewModel {
            // Both casts assume the view model is requested from an AccountingFragment; any other
            // context throws ClassCastException.
            val fragment: AccountingFragment = (viewModelContext as FragmentViewModelContext).fragment as AccountingFragment
            return fragment.viewModelFactory.create(state)
        }
    }

    init {
        selectSubscribe(State::dateFilter) {
            loadStats()
        }
    }

    /**
     * Filter of the latest request sent by loadStats, compared against the current filter to skip
     * duplicate requests.
     */
    private var loadingFilter: State.DateFilter? = null

    fun loadStats() = withState {
        // Returns early while data is Loading for the same filter, so no second stats request is
        // started for it.
        if (it.data is Loading && loadingFilter == it.dateFilter) return@withState
        // Captured so the reducer can compare it with the filter current when the response
        // arrives; a result for a range left mid-request leaves state unchanged.
        val filter = it.dateFilter
        loadingFilter = filter
        // Uses the filter from the current state; the reducer stores the resulting async value in
        // data while that filter is still current.
        partnerService.getAgentStats(
            GetAgentStatsReq(
                it.dateFilter.startDate,
                it.dateFilter.endDate
            )
        ).execute(
            { res ->
                State.Data(
                    res.agentStats!!.completedOrderCount,
                    res.agentStats.totalProfit.amount,
                    res.agentStats.totalWithholdingTax.amount,
                    res.agentStats.totalPostAdjustmentAmount.amount
                )
            },
            { if (dateFilter == filter) copy(data = it) else this }
        )
    }

    /**
     * Changes only the filter; the selectSubscribe in init then starts the reload.
     */
    fun updateDateFilter(dateFilter: State.DateFilter) = setState { copy(dateFilter = dateFilter) }
}
