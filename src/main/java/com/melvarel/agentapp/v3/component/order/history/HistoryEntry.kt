/*
 * Models the rows of an order history list as a closed set of serializable entries. A placeholder
 * stands in for a tab, while time and info rows carry a timestamp, flags for the first and last
 * row, an activation state and an optional agent.
 */
package com.melvarel.agentapp.v3.component.order.history

import java.io.Serializable
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.OrderEventDto.Agent

sealed class HistoryEntry : Serializable {
  abstract val id: Int
  abstract val agent: Agent?

  data class Placeholder(override val id: Int, val type: OrderHistoryTab) : HistoryEntry() {
    // A placeholder never carries an agent, whatever its tab type.
    override val agent: Agent?
      get() = null
  }

  /**
   * activated defaults to false, so an entry built without it renders dimmed.
   */
  data class Time(
      override val id: Int,
      val createdAt: Date,
      val type: OrderProgressStatus,
      val primaryText: String? = null,
      val secondaryText: String? = null,
      val last: Boolean = false,
      val first: Boolean = false,
      override val agent: Agent? = null,
      val activated: Boolean = false
  ) : HistoryEntry()

  /**
   * Unlike Time, this row has a required name and optional HistoryItem content instead of a
   * progress status. Its first, last and activated flags also default to false.
   */
  data class Info(
      override val id: Int,
      val createdAt: Date,
      val name: String,
      val content: HistoryItem? = null,
      val last: Boolean = false,
      val first: Boolean = false,
      override val agent: Agent? = null,
      val activated: Boolean = false
  ) : HistoryEntry()
}
