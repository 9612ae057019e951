package com.melvarel.agentapp.v3.component.order.list.content.common

import androidx.recyclerview.widget.DiffUtil

/**
 * Item identity is the order id; contents count as unchanged only when both lists hold the very
 * same instance, so an equal but rebuilt item is still redrawn.
 */
class OrderListDiffCallback(private val prev: List<OrderListItem>, private val curr: List<OrderListItem>) : DiffUtil.Callback() {

    // same instance in both lists
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = prev[oldItemPosition] === curr[newItemPosition]

    // same order id in both lists
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = prev[oldItemPosition].order.id == curr[newItemPosition].order.id

    // size of the current list
    override fun getNewListSize(): Int = curr.size

    // size of the previous list
    override fun getOldListSize(): Int = prev.size

}
