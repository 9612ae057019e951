/*
 * Loads an order's overload and delivery guide and keeps the result in State.refreshAsync. The
 * companion takes orderId from the hosting dialog's args and passes it to the assisted factory,
 * and init starts the load at once.
 */
package com.melvarel.agentapp.v3.component.order.detail.deliveryguide

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.OrderApi
import net.fenvinex.android.network.lastmile.common.model.OrderReq

class DeliveryGuideViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val orderId: Long,
    private val orderService: OrderApi
) : MvRxViewModel<State>(initialState) {

    init {
        loadDeliveryGuide()
    }

    fun loadDeliveryGuide() {
        withState { state ->
            if (!state.refreshAsync.shouldLoad) return@withState
            orderService.getOrderOverloadAndDeliveryGuide(OrderReq(orderId)).execute { copy(refreshAsync = it) }
        }
    }

    @AssistedFactory
    interface DeliveryGuideViewModelFactory {
        fun create(state: State, orderId: Long): DeliveryGuideViewModel
    }

    companion object : MvRxViewModelFactory<DeliveryGuideViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): DeliveryGuideViewModel {
            // This throws unless the view model is scoped to a DeliveryGuideDialogFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<DeliveryGuideDialogFragment>()
            return fragment.viewModelFactory.create(state, fragment.args.orderId)
        }
    }
}
