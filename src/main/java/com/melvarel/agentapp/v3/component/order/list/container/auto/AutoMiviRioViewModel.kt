/*
 * Holds the order-list container state. On creation it copies the account's agent status and
 * assigning type into State, and later it merges order counts, urgency factories, mcash amounts
 * and flags into it. The override methods only return a modified copy of the State they are given,
 * while the public update methods call setState themselves. updateAutoAssigning sends a repository
 * request and records its async progress in useAutoAssigningAsync. Instances come from a Dagger
 * assisted factory that MvRx reaches through the hosting AutoMiviRioFragment.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrder
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioViewModel
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

class AutoMiviRioViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    accountManager: AccountManager,
    private val partnerService: AgentRepository
) : MiviRioViewModel<State>(initialState) {

    init {
        // requireAccount is called inside the reducer, so the account is read when MvRx applies
        // this update, not while the constructor runs.
        setState {
            val account = accountManager.requireAccount()
            copy(
                accountData = AccountData(account.agentStatus, account.assigningType)
            )
        }
    }

    /**
     * Replaces both account fields together, so a field the caller leaves at its default resets to
     * ON_DUTY or AUTO.
     */
    fun updateAccountData(accountData: AccountData) {
        setState {
            copy(
                accountData = accountData
            )
        }
    }

    /**
     * Changes only agentStatus on a copy and leaves the passed state untouched.
     */
    override fun updateAgentStatus(state: State, agentStatus: AgentStatusDto) = state.copy(
        agentStatus = agentStatus
    )

    /**
     * The last flag is stored as orderFilteringEnabled; there is no separate mcash field.
     */
    override fun updateMcashAndPickUpDelay(
        state: State,
        depositMcashAmount: Double?,
        pendingMcashAmount: Double?,
        pickUpDelayTime: PickUpDelayTime,
        orderFilteringEnabled: Boolean
    ) = state.copy(
        orderFilteringEnabled = orderFilteringEnabled,
        depositMcashAmount = depositMcashAmount,
        pendingMcashAmount = pendingMcashAmount,
        pickUpDelayTime = pickUpDelayTime
    )

    /**
     * A null list leaves its count and urgency factory null rather than zero, so a missing list
     * stays distinct from an empty one. For example, a firstList of 3 orders gives a
     * submittedManagedOrderCount of 3 and a factory merged from those 3 orders, while a null
     * secondList gives a null shared count and a null shared factory.
     */
    fun updateOrderLists(firstList: List<SubmittedOrder>?, secondList: List<SubmittedOrder>?) {
        setState {
            copy(
                submittedManagedOrderCount = firstList?.size,
                submittedSharedOrderCount = secondList?.size,
                submittedManagedUrgencyFactory = firstList?.asSequence()?.map { it.order }
                    ?.mergeUrgencyFactories(),
                submittedSharedUrgencyFactory = secondList?.asSequence()?.map { it.order }
                    ?.mergeUrgencyFactories()
            )
        }
    }

    /**
     * The fragment passes the assigned, picked-up, delivered and canceled lists in that order.
     */
    override fun updateOrderCounts(
        state: State, assignedOrderCount: Int?, pickedUpOrderCount: Int?, deliveredOrderCount: Int?, canceledOrderCount: Int?,
        assignedUrgencyFactory: OrderUrgency.Factory?, pickedUpUrgencyFactory: OrderUrgency.Factory?
    ) = state.copy(
        assignedOrderCount = assignedOrderCount,
        pickedUpOrderCount = pickedUpOrderCount,
        deliveredOrderCount = deliveredOrderCount,
        canceledOrderCount = canceledOrderCount,
        assignedUrgencyFactory = assignedUrgencyFactory,
        pickedUpUrgencyFactory = pickedUpUrgencyFactory
    )

    /**
     * Like the other overrides, sets one field on a copy and keeps every other field as given.
     */
    override fun updateOrderFilteringEnabled(
        state: State, orderFilteringEnabled: Boolean
    ) = state.copy(
        orderFilteringEnabled = orderFilteringEnabled
    )

    override fun updateSubmittedOrderFeatureGranted(
        state: State, submittedOrderFeatureGranted: Boolean
    ) = state.copy(
        submittedOrderFeatureGranted = submittedOrderFeatureGranted
    )

    fun updateAutoAssigning(autoAssigning: Boolean) {
        // Returns without a request while the current async value is a Loading, so repeated toggles
        // start no second call.
        withState { state ->
            if (state.useAutoAssigningAsync is Loading) return@withState
            (if (autoAssigning) partnerService.useAutoAssigning() else
                partnerService.unuseAutoAssigning()).execute({ autoAssigning }) {
                // Each async stage replaces useAutoAssigningAsync, and a success is mapped to the
                // requested flag. For example, a successful useAutoAssigning call is stored as
                // true.
                copy(
                    useAutoAssigningAsync = it
                )
            }
        }
    }

    /**
     * Dagger generates this factory and supplies accountManager and the repository, so the caller
     * passes only the initial State.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(
            initialState: State
        ): AutoMiviRioViewModel
    }

    /**
     * MvRx uses this companion to build the view model with the state it hands over.
     */
    companion object :
        MvRxViewModelFactory<AutoMiviRioViewModel, State> {

        /**
         * The cast means creation works only from a fragment context; any other ViewModelContext
         * throws ClassCastException.
         */
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): AutoMiviRioViewModel {
            // The view model is built by the viewModelFactory reached through fragment() for
            // AutoMiviRioFragment, so that factory must exist before creation.
            return (viewModelContext as FragmentViewModelContext).fragment<AutoMiviRioFragment>().viewModelFactory.create(
                state
            )
        }
    }

}
