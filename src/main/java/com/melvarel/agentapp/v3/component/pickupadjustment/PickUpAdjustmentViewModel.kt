/*
 * Runs the pickup time adjustment. adjustPickUp sends the order id and minutes to the order API
 * and tracks the request's progress in adjustPickUpAsync. The init subscription watches that field
 * and posts an order-updated event on the bus when it succeeds. setTargetMinutes only records the
 * chosen minutes in state. The companion builds each instance through the dialog's assisted
 * factory.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.squareup.otto.Bus as EventBus
import app.mvrx.base.BaseViewModel
import net.fenvinex.android.network.lastmile.agent.model.AdjustPickupReq
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto

class PickUpAdjustmentViewModel @AssistedInject constructor(
  @Assisted initialState: State,
  @Assisted private val orderId: Long,
  private val orderService: OrderApi,
  private val bus: EventBus
) : BaseViewModel<State>(initialState) {

  init {
    // Announce the changed pickup time once the adjustment succeeds.
    asyncSubscribe(State::adjustPickUpAsync, onSuccess = { response ->
      bus.post(
        OrderUpdatedEvent(
          response.order!!,
          setOf(ModifiableOrderFieldDto.REQUESTED_PICKUP_AT),
          true,
          response.order.updatedAt.time
        )
      )
    })
  }

  fun adjustPickUp(minutes: Int) {
    withState { state ->
      // Ignore the request while a previous adjustment is still running.
      if (state.adjustPickUpAsync is Loading) return@withState
      // execute writes each stage of the request (Loading, then Success or Fail) into
      // adjustPickUpAsync. That field drives both the Loading guard above and the success
      // subscription in init.
      orderService.adjustPickup(AdjustPickupReq(orderId, minutes)).execute { copy(adjustPickUpAsync = it) }
    }
  }

  fun setTargetMinutes(targetMinutes: Int?) = setState { copy(targetMinutes = targetMinutes) }

  @AssistedFactory
  interface Factory {
    fun create(initialState: State, orderId: Long): PickUpAdjustmentViewModel
  }

  companion object : MvRxViewModelFactory<PickUpAdjustmentViewModel, State> {
    override fun create(viewModelContext: ViewModelContext, state: State): PickUpAdjustmentViewModel {
      // The cast expects the view model to be created from inside a PickUpAdjustmentDialog. The
      // order id comes from that dialog's args, not from state.
      val dialog = (viewModelContext as FragmentViewModelContext).fragment<PickUpAdjustmentDialog>()
      return dialog.viewModelFactory.create(state, dialog.args.orderId)
    }
  }
}
