/*
 * Loads the daily activity chart for a date and tracks it in State. Both fetchDailyChart and
 * onInquiryDateChanged skip work while a request is Loading and clear data. They then run
 * findDailyActivityChart through execute, where a mapper turns the response into Data and a
 * reducer stores each Async result. The companion builds the instance through the hosting
 * fragment's assisted-inject factory, so creation depends on a StatisticsDailyFragment context.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.ActivityApi
import net.fenvinex.android.network.lastmile.agent.model.FindDailyActivityChartReq
import net.fenvinex.android.network.lastmile.agent.model.FindDailyActivityChartRes
import java.util.Date

class StatisticsDailyViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val statsService: ActivityApi
) : MvRxViewModel<State>(initialState) {

    fun fetchDailyChart() = withState { state ->
        if (state.dataAsync is Loading) {
            return@withState
        }

        setState(ResetDataReducer)

        statsService.findDailyActivityChart(
            FindDailyActivityChartReq(
                state.inquiryDate
            )
        ).execute(
            ChartResponseMapper,
            AsyncStateReducer
        )
    }


    /**
     * Sets the new date and clears data first, then requests with the date argument, because state
     * here is the snapshot taken before this update.
     */
    fun onInquiryDateChanged(date: Date) = withState { state ->
        if (state.dataAsync is Loading) {
            return@withState
        }

        setState {
            copy(
                inquiryDate = date,
                data = null
            )
        }

        statsService.findDailyActivityChart(FindDailyActivityChartReq(date)).execute(
            DateChartResponseMapper,
            DateAsyncStateReducer
        )
    }


    @AssistedFactory
    interface ViewModelFactory {
        fun create(state: State): StatisticsDailyViewModel
    }

    companion object : MvRxViewModelFactory<StatisticsDailyViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): StatisticsDailyViewModel {
            // Throws ClassCastException unless the view model is created from a fragment view
            // model context.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<StatisticsDailyFragment>()
            return fragment.viewModelFactory.create(state)
        }
    }

    /**
     * Clears only data; dataAsync keeps its old value until the reducer receives the first Async.
     */
    private object ResetDataReducer : (State) -> State {
        override fun invoke(state: State) = state.copy(data = null)
    }

    private object ChartResponseMapper : (FindDailyActivityChartRes) -> Data {
        override fun invoke(response: FindDailyActivityChartRes) = Data(
            dailyChart = response.dailyChart,
            previousChart = response.previousChart
        )
    }

    /**
     * On Success also copies the loaded Data into data. On Loading or Fail, data keeps its value,
     * which the callers have already cleared, while dataAsync always takes the new Async.
     */
    private object AsyncStateReducer : (State, Async<Data>) -> State {
        override fun invoke(state: State, async: Async<Data>): State {
            val updatedState = when (async) {
                is Success -> state.copy(data = async.invoke())
                else -> state
            }

            return updatedState.copy(
                dataAsync = async
            )
        }
    }

    private object DateChartResponseMapper : (FindDailyActivityChartRes) -> Data {
        override fun invoke(response: FindDailyActivityChartRes) = Data(
            dailyChart = response.dailyChart,
            previousChart = response.previousChart
        )
    }

    private object DateAsyncStateReducer : (State, Async<Data>) -> State {
        override fun invoke(state: State, async: Async<Data>): State {
            val updatedState = when (async) {
                is Success -> state.copy(data = async.invoke())
                else -> state
            }

            return updatedState.copy(
                dataAsync = async
            )
        }

    }
}
