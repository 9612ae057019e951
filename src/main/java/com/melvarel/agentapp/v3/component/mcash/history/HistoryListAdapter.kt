/*
 * Shows mcash history items in a RecyclerView that has a loading footer. getItemViewType maps each
 * item variant to a view-type number, onCreateViewHolder builds the holder for that number, and
 * onBindViewHolder hands the item to it. Positions from dataCount() onward belong to the footer
 * handled by LoadingFooterAdapter. One actionHandler is passed to the holders that take a handler
 * and also serves as the footer listener.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryItem as ListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.LoadingFooterAdapter

class HistoryListAdapter(
  val actionHandler: ActionHandler
) : LoadingFooterAdapter<ListItem/*List item type*/, Unit>() {

  /**
   * Combines every holder callback with the footer listener, so one object can be handed to all of
   * them.
   */
  interface ActionHandler: DepositViewHolder.ActionHandler,
    McashHistoryFilterViewHolder.ActionHandler,
    McashFailureViewHolder.FailureActionHandler,
    McashEntryViewHolder.EntryActionHandler,
    LoadingFooterAdapter.Listener

  /**
   * The footer reports through the same action handler that the rows use.
   */
  override val listener: LoadingFooterAdapter.Listener
    get() = actionHandler

  override fun getItemViewType(position: Int): Int {
    // Rows past the data rows are footer rows, and the base class supplies their type.
    if (position >= dataCount()) return super.getItemViewType(position)
    // These numbers must match the branches in onCreateViewHolder. For example, an Entry gets 3,
    // which creates a McashEntryViewHolder.
    val value = when (items[position]) {
      is ListItem.Deposit -> 0
      is ListItem.Filter -> 1
      is ListItem.EntryHeader -> 2
      is ListItem.Entry -> 3
      is ListItem.Failure -> 4
      is ListItem.Empty -> 5
    }
    return value
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The base class binds first. Each cast below holds because the holder was created from the
    // view type of the item at that same position. Empty and footer holders fall through to the
    // else branch.
    super.onBindViewHolder(holder, position)
    when (holder) {
      is DepositViewHolder -> holder.bindDeposit((items[position] as ListItem.Deposit))
      is McashHistoryFilterViewHolder -> holder.filter = (items[position] as ListItem.Filter)
      is EntryHeaderViewHolder -> holder.setHeader(items[position] as ListItem.EntryHeader)
      is McashEntryViewHolder -> holder.bind(items[position] as ListItem.Entry)
      is McashFailureViewHolder -> holder.bind(items[position] as ListItem.Failure)
      else -> {} // nop
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    val inflater = LayoutInflater.from(context)

    return when (viewType) {
      0 -> { // deposit
        DepositViewHolder.create(inflater, parent, actionHandler)
      }
      1 -> { // filter
        McashHistoryFilterViewHolder.create(inflater, parent, actionHandler)
      }
      2 -> { // header
        EntryHeaderViewHolder.create(inflater, parent)
      }
      3 -> { // entry
        McashEntryViewHolder.Factory.create(inflater, parent, actionHandler)
      }
      4 -> { // failure
        McashFailureViewHolder.Factory.create(inflater, parent, actionHandler)
      }
      5 -> { // empty
        EmptyViewHolder.create(inflater, parent)
      }
      // The base class creates the footer holder.
      FOOTER_VIEW_TYPE -> super.onCreateViewHolder(parent, viewType)
      else -> {
        // Reached only if getItemViewType returns a type that has no branch here.
        throw IllegalArgumentException("invalid child view type:$viewType")
      }
    }
  }
}
