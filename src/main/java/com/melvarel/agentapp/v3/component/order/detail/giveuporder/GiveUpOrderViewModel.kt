/*
 * Loads one order's give-up pricing plan on creation and stores it as a GiveUpOrderFee in
 * State.refreshAsync. fetchGiveUpPlan calls OrderApi with OrderReq(orderId), and mapGiveUpPlan
 * turns the pricing list into a chain of GiveUpResult entries. RefreshAsyncReducer writes each
 * Async step of that request into state. The companion builds instances through the assisted
 * Factory held by GiveUpOrderDialog, using the orderId from its args.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.OrderApi

import app.mvrx.base.MvRxViewModel

import java.util.Date

import net.fenvinex.android.network.lastmile.agent.model.GetMyGiveUpPlanRes
import net.fenvinex.android.network.lastmile.common.model.OrderReq

class GiveUpOrderViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val orderId: Long,
    private val orderService: OrderApi
) : MvRxViewModel<State>(initialState) {

    init {
        fetchGiveUpPlan()
    }

    /**
     * Skips the call while an earlier request is still Loading, so repeated refreshes never
     * overlap; init makes the first call.
     */
    fun fetchGiveUpPlan() {
        withState { state ->
            if (state.refreshAsync is Loading) {
                return@withState
            }

            orderService.getMyGiveUpPlan(OrderReq(orderId)).execute(
                mapper = { this.mapGiveUpPlan(it) },
                stateReducer = RefreshAsyncReducer
            )
        }
    }

    /**
     * @see GetMyGiveUpPlanRes
     */
    private fun mapGiveUpPlan(res: GetMyGiveUpPlanRes): GiveUpOrderFee {
        val now = Date()
        val giveUpResultList = mutableListOf<GiveUpResult>()

        // Example: fees 0, 100 and 200, where the second and third entries start at 10 and 30,
        // give SubtractFreeCount(end 10), then Charge(0 to 30, fee 100), then Charge(30 to no end,
        // fee 200).
        res.agentGiveUpOrderPricingList.forEachIndexed { index, dto ->

            val nextDto = res.agentGiveUpOrderPricingList.getOrNull(index + 1)
            val giveUpFeeAmount = dto.giveUpFee.amount

            // A free entry is recorded only when the next entry is paid or absent; a lone free
            // entry becomes Charge from 0 with no end and fee 0.
            if (giveUpFeeAmount <= 0) {
                if (nextDto != null && nextDto.giveUpFee.amount <= 0) {
                    // 현재 및 다음이 무료인 case. 굳이 GiveUpResult 를 추가할 필요가 없다.
                    return@forEachIndexed
                }

                // A free entry that comes after any recorded entry throws IllegalStateException
                // from error().
                if (giveUpResultList.isNotEmpty()) {
                    // 무료플랜은 List 의 처음에만 올 수 있다.
                    error("Free plan should exist only one in list")
                }

                giveUpResultList.add(
                    nextDto?.let { GiveUpResult.SubtractFreeCount(endTime = it.startTime) } ?: run {
                        GiveUpResult.Charge(
                            startTime = 0,
                            endTime = null,
                            giveUpFee = 0.0
                        )
                    }
                )
            } else {
                // GiveUpResult 의 시작 시간은 직전의 GiveUpResult 의 종료 시간과 일치해야 한다.
                val startTime: Long =
                    if (giveUpResultList.isEmpty() || giveUpResultList.last() is GiveUpResult.SubtractFreeCount) 0
                    else requireNotNull(giveUpResultList.last().endTime).toLong()

                giveUpResultList.add(
                    GiveUpResult.Charge(
                        startTime = startTime,
                        endTime = nextDto?.startTime,
                        giveUpFee = giveUpFeeAmount
                    )
                )
            }
        }


        // Prepended after the loop, so the start-time chain above, which reads only the last
        // entry, is not affected.
        res.aiAssignedOrderFreeGiveUpTime?.let {
            giveUpResultList.add(
                index = 0,
                element = GiveUpResult.UnlimitedGiveUp(it.toLong())
            )
        }

        // An empty pricing list with no AI free give-up time ends here with IllegalStateException.
        if (giveUpResultList.isEmpty()) {
            error("GiveUpPlans should not be empty")
        }

        return GiveUpOrderFee(
            fetchedAt = now,
            fetchedElapsedTime = res.elapsedTime,
            freeCount = res.freeGiveUpOrderCount,
            plans = giveUpResultList
        )
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: State, orderId: Long): GiveUpOrderViewModel
    }

    companion object : MvRxViewModelFactory<GiveUpOrderViewModel, State> {

        override fun create(viewModelContext: ViewModelContext, state: State): GiveUpOrderViewModel {
            // Throws ClassCastException unless the view model is scoped to a fragment, and that
            // fragment must be a GiveUpOrderDialog.
            val fragment: GiveUpOrderDialog = (viewModelContext as FragmentViewModelContext).fragment()
            return fragment.viewModelFactory.create(state, fragment.args.orderId)
        }
    }
}
