/*
 * Holds the completed-order list's screen state and changes it only by copying State. The base
 * view model works with the three overridden reducers, and selectTab sets the active tab. MvRx
 * builds the view model through the companion, which gets the Dagger assisted factory from the
 * hosting fragment.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentViewModel

class CompletedOrderListViewModel @AssistedInject constructor(@Assisted initialState: State) : OrderContentViewModel<ListData, State>(initialState) {
	
	/**
	 * setState copies the current state and changes only tab, so the list data and the loading and
	 * resumed flags stay as they are.
	 */
	fun selectTab(tab: CompletedOrderListTab) = setState {
		copy(tab = tab)
	}
	
	/**
	 * Each reducer returns a copy with one field replaced and leaves tab as it is.
	 */
	override fun reduceActive(currentState: State, active: Boolean) = currentState.copy(resumed = active)
	override fun reduceAsync(currentState: State, async: Async<Unit>) = currentState.copy(async = async)
	override fun reduceData(currentState: State, data: ListData?) = currentState.copy(listData = data)
	
	@AssistedFactory
	interface Factory {
		fun create(state: State): CompletedOrderListViewModel
	}
	
	companion object : MvRxViewModelFactory<CompletedOrderListViewModel, State> {
		
		// The hosting fragment supplies the assisted factory.
		@JvmStatic
		override fun create(viewModelContext: ViewModelContext, state: State): CompletedOrderListViewModel {
			// Both casts throw ClassCastException unless MvRx created this from a
			// CompletedOrderListFragment.
			val fragment = (viewModelContext as FragmentViewModelContext).fragment as CompletedOrderListFragment
			return fragment.viewModelFactory.create(state)
		}
	}
}
