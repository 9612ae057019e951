/*
 * Compares two snapshots of mcash history rows for DiffUtil so the list can update in place.
 * areItemsTheSame decides whether an old row and a new row stand for the same thing, by variant
 * alone or, for entries, by entry id. For pairs that match, areContentsTheSame then decides
 * whether the row must be rebound.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryItem as ListItem
import androidx.recyclerview.widget.DiffUtil

class HistoryDiffCallback(private val prev: List<ListItem>, private val curr: List<ListItem>) :
  DiffUtil.Callback() {

  override fun getOldListSize(): Int = prev.size

  override fun getNewListSize(): Int = curr.size

  /**
   * Deposit and Filter rows compare their fields with ==. Failure and Entry rows compare by
   * reference (===), so an equal but newly built throwable or entry object still counts as changed
   * and is rebound.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = prev[oldItemPosition]
    val newItem = curr[newItemPosition]
    return when (oldItem) {
      is ListItem.Deposit ->
        newItem is ListItem.Deposit && oldItem.deposit == newItem.deposit && oldItem.pending == newItem.pending
      is ListItem.Filter ->
        newItem is ListItem.Filter && oldItem.filter == newItem.filter && oldItem.sortBy == newItem.sortBy
      is ListItem.Failure ->
        newItem is ListItem.Failure && oldItem.throwable === newItem.throwable
      is ListItem.Entry ->
        newItem is ListItem.Entry && oldItem.entry === newItem.entry
      is ListItem.EntryHeader ->
        newItem is ListItem.EntryHeader && oldItem == newItem
      is ListItem.Empty ->
        newItem is ListItem.Empty
    }
  }

  /**
   * Deposit, Filter and Failure rows match any new row of the same variant, so a changed deposit
   * is updated in place rather than removed and inserted. Entry rows match only when their entry
   * ids are equal, and headers only when they are equal.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = prev[oldItemPosition]
    val newItem = curr[newItemPosition]
    return when (oldItem) {
      is ListItem.Deposit -> newItem is ListItem.Deposit
      is ListItem.Filter -> newItem is ListItem.Filter
      is ListItem.Failure -> newItem is ListItem.Failure
      is ListItem.Entry ->
        newItem is ListItem.Entry && oldItem.entry.id == newItem.entry.id
      is ListItem.EntryHeader ->
        newItem is ListItem.EntryHeader && oldItem == newItem
      is ListItem.Empty ->
        newItem is ListItem.Empty
    }
  }
}
