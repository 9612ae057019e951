/*
 * Remembers the latest agent from an AgentStatusPoller stream and, on request, builds a Snapshot.
 * The Snapshot combines that agent with its last known location and the submitted and in-progress
 * orders, converted to the data-layer OrderDto. onExit starts the subscription that records the
 * agent and onEnter disposes it, and the started flag stops either from acting twice in a row.
 * refreshSnapshot only produces a result once an agent has arrived, and getSnapshot returns that
 * result only for the same order id.
 */
package com.melvarel.agentapp.v3.common.service

import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import net.fenvinex.android.network.data.agent.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import java.util.Date

class AgentStateTracker(
  private val userInfo: UserInfo,
  private val agentManager: AgentStatusPoller,
  private val submittedOrderManager: SubmittedOrderManager,
  private val myOrderManager: MyOrdersManager
) : LifecycleCallbacks {

  data class Snapshot(
    val agent: net.fenvinex.android.network.data.agent.model.AgentDto,
    val pending: List<OrderDto>,
    val inprogress: List<OrderDto>,
    val selectedAt: Date,
    val selectedOrderId: Long
  )

  /**
   * True while the agent subscription set up by onExit is active.
   */
  @Volatile
  private var started = false

  // Only yields a subscription that has not been disposed yet.
  private var subscription: Disposable? = null
    get() = field?.takeIf { !it.isDisposed }

  /**
   * Cleared at the start of each refreshSnapshot, so a refresh that gives up leaves null instead
   * of stale data.
   */
  private var snapshot: Snapshot? = null

  /**
   * The last agent seen on the stream, written by the subscriber callback.
   */
  private var agent: AgentDto? = null

  @Synchronized
  override fun onEnter() {
    if (started) {
      started = false
      subscription?.dispose()
    }
  }

  @Synchronized
  fun getSnapshot(orderId: Long): Snapshot? = snapshot?.takeIf { it.selectedOrderId == orderId }

  /**
   * Returns false while the orders state has no data.
   */
  @Synchronized
  fun hasPendingOrders(): Boolean = myOrderManager.state.data?.isDirectDeliveryAssigned ?: false

  @Synchronized
  fun hasInProgressOrders(): Boolean =
    myOrderManager.state.data?.isDirectDeliveryPickedUp ?: false

  @Synchronized
  override fun onExit() {
    if (started) return

    started = true
    subscription?.dispose()
    subscription = CompositeDisposable().apply {
      val states = agentManager.states()
      // flatMap drops states that have no agent. distinctUntilChanged compares by reference, so an
      // equal but newly created agent object still passes.
      val agentDtoFilter = states.flatMap {
        val agent = it.data?.agent
        if (agent == null) Observable.empty() else Observable.just(agent)
      }.distinctUntilChanged { prev, curr -> prev === curr }

      val disposable =
        agentDtoFilter.subscribe({ agent = it }, ErrorReporter::nonFatal)
      add(disposable)
    }
  }

  /**
   * An IllegalArgumentException is only logged, and any other exception is reported as non-fatal.
   * Either way null is returned, so mapNotNull drops that order from the lists.
   */
  private fun net.fenvinex.android.network.lastmile.common.model.OrderDto.toOrderDto(): OrderDto? {
    return try {
      ModelMapper.toOrderDto(this)
    } catch (e: IllegalArgumentException) {
      ErrorReporter.log("ActionDataStore", "failed to convert order", e)
      null
    } catch (e: Exception) {
      ErrorReporter.nonFatal(e)
      null
    }
  }

  @Synchronized
  fun refreshSnapshot(orderId: Long) {
    snapshot = null

    // With no agent received yet, the method returns here and the snapshot stays null.
    val agent = agent ?: return
    val inprogress = myOrderManager.state.data?.inprogress
    val pending = submittedOrderManager.getState()?.data?.totalOrders

    // The `return` on a missing location aborts the whole refresh, leaving snapshot null. Missing
    // order lists become empty lists, and selectedAt records the build time.
    snapshot = Snapshot(
      ModelMapper.toAgentDto(
        agent,
        userInfo.lastLocationProgress()?.location?.let { LatLngDto(it.latitude, it.longitude) } ?: return
      ),
      pending?.mapNotNull { it.order.toOrderDto() } ?: emptyList(),
      inprogress?.mapNotNull { it.order.toOrderDto() } ?: emptyList(),
      Date(),
      orderId
    )
  }

  companion object
}
