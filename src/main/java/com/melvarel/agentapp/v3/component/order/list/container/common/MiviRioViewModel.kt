/*
 * Base view model whose public setters each wrap one abstract update hook in setState, so the
 * current state is handed to a subclass reducer that returns the next state. setSubmittedOrders
 * first derives counts and merged urgency factories from order lists before calling
 * updateOrderCounts; the other setters pass their arguments through unchanged. Subclasses supply
 * only the logic that builds their concrete state.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import app.mvrx.base.MvRxViewModel
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

abstract class MiviRioViewModel<S : MiviRioState>(
    initialState: S
) : MvRxViewModel<S>(initialState) {

    /**
     * A null list yields a null count and, for the managed and shared lists, a null factory; a
     * managed list of three orders yields count 3 and one factory merged from three. The assigned
     * and picked-up lists contribute counts only.
     */
    fun setSubmittedOrders(
        managedOrders: List<MyOrder>?,
        sharedOrders: List<MyOrder>?,
        assignedOrders: List<MyOrder>?,
        pickedUpOrders: List<MyOrder>?
    ) {
        // The derivation runs inside the reducer, where this is the current state that setState
        // hands in, not a state captured when the setter was called.
        this.setState({
            val managedOrderCount: Int? = managedOrders?.size
            val sharedOrderCount: Int? = sharedOrders?.size
            val assignedOrderCount: Int? = assignedOrders?.size
            val pickedUpOrderCount: Int? = pickedUpOrders?.size
            val managedUrgencyFactory: OrderUrgency.Factory? = managedOrders?.asSequence()?.map { it.order }?.mergeUrgencyFactories()
            val sharedUrgencyFactory: OrderUrgency.Factory? = sharedOrders?.asSequence()?.map { it.order }?.mergeUrgencyFactories()
            updateOrderCounts(this, managedOrderCount, sharedOrderCount, assignedOrderCount, pickedUpOrderCount, managedUrgencyFactory, sharedUrgencyFactory)
        })
    }

    fun setSubmittedOrderFeatureGranted(submittedOrderFeatureGranted: Boolean) {
        this.setState({
            updateSubmittedOrderFeatureGranted(this, submittedOrderFeatureGranted)
        })
    }

    fun setOrderFilteringEnabled(orderFilteringEnabled: Boolean) {
        this.setState({
            updateOrderFilteringEnabled(this, orderFilteringEnabled)
        })
    }

    /**
     * Each hook must return the next state built from the state argument; setState replaces the
     * held state with whatever the hook returns.
     */
    protected abstract fun updateSubmittedOrderFeatureGranted(state: S, submittedOrderFeatureGranted: Boolean): S

    protected abstract fun updateOrderFilteringEnabled(state: S, orderFilteringEnabled: Boolean): S

    protected abstract fun updateOrderCounts(
        state: S,
        managedOrderCount: Int?,
        sharedOrderCount: Int?,
        assignedOrderCount: Int?,
        pickedUpOrderCount: Int?,
        managedUrgencyFactory: OrderUrgency.Factory?,
        sharedUrgencyFactory: OrderUrgency.Factory?
    ): S

    /**
     * isOutOfPartnerRanged is passed to the hook alongside the amounts and delay, though
     * MiviRioState declares no field for it.
     */
    fun setMcashAndPickUpDelay(
        depositMcashAmount: Double?,
        pendingMcashAmount: Double?,
        pickUpDelayTime: PickUpDelayTime,
        isOutOfPartnerRanged: Boolean
    ) {
        this.setState({
            updateMcashAndPickUpDelay(
                this,
                depositMcashAmount,
                pendingMcashAmount,
                pickUpDelayTime,
                isOutOfPartnerRanged
            )
        })
    }

    protected abstract fun updateMcashAndPickUpDelay(
        state: S,
        depositMcashAmount: Double?,
        pendingMcashAmount: Double?,
        pickUpDelayTime: PickUpDelayTime,
        isOutOfPartnerRanged: Boolean
    ): S

    fun setAgentStatus(agentStatus: AgentStatusDto) {
        this.setState({
            updateAgentStatus(this, agentStatus)
        })
    }

    protected abstract fun updateAgentStatus(state: S, agentStatus: AgentStatusDto): S

    /**
     * Builds one urgency factory per order in the sequence and combines them all into a single
     * factory through OrderUrgency.Factory.merge.
     */
    protected fun Sequence<OrderDto>.mergeUrgencyFactories(): OrderUrgency.Factory {
        // The array is needed because merge takes a vararg, filled here with the spread operator;
        // toList consumes the lazy sequence exactly once.
        return this.map { it.createUrgencyFactory() }.toList().toTypedArray().let { OrderUrgency.Factory.merge(*it) }
    }
}
