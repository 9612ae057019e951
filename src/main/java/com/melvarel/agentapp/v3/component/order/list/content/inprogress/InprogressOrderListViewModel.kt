package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentViewModel

/**
 * 진행 중인 주문 목록을 관리하는 [ViewModel].
 *
 * @param initialState 뷰모델이 생성될 때 사용할 [State]
 */
class InprogressOrderListViewModel @AssistedInject constructor(
    @Assisted initialState: State
) :
    OrderContentViewModel<ListData, State>(
        initialState
    ) {
    /**
     * 배정 직출 필터와 픽업 직출 필터의 선택 상태를 제어합니다.
     *
     * @param assigned 배정 직출 필터의 선택 상태
     * @param pickedUp 픽업 직출 필터의 선택 상태
     */
    fun setDirectDeliveries(assigned: Boolean, pickedUp: Boolean) {
        // Both filter flags change in one state update, so observers never see one flag changed
        // without the other.
        setState {
            copy(directDeliveryAssigned = assigned, directDeliveryPickedUp = pickedUp)
        }
    }

    /**
     * 선택된 탭을 제어합니다.
     *
     * @param tab 선택한 탭 요소
     */
    fun selectTab(tab: InprogressOrderListTab) {
        setState {
            copy(tab = tab)
        }
    }

    /**
     * Returns a copy with only resumed replaced, so the selected tab and both filter flags carry
     * over.
     */
    override fun reduceActive(state: State, resumed: Boolean): State {
        return state.copy(
            resumed = resumed
        )
    }

    /**
     * Only listData is replaced; the tab and filter selections stay as they were.
     */
    override fun reduceData(state: State, data: ListData?): State {
        return state.copy(
            listData = data
        )
    }

    /**
     * Only the loading status is replaced; the list data already shown is kept.
     */
    override fun reduceAsync(state: State, async: Async<Unit>): State {
        return state.copy(
            async = async
        )
    }

    companion object : MvRxViewModelFactory<InprogressOrderListViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): InprogressOrderListViewModel {
            // The casts hold only when the owner is an InprogressOrderListFragment. Any other
            // owner throws ClassCastException.
            return ((viewModelContext as FragmentViewModelContext).fragment as InprogressOrderListFragment)
                .viewModelFactory.create(state)
        }
    }

    /**
     * The fragment exposes an implementation of this as viewModelFactory, and create receives the
     * initial state from MvRx.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(state: State): InprogressOrderListViewModel
    }
}
