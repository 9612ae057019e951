// Stand-in for discrete-scrollview's InfiniteScrollAdapter: wraps an adapter so its items repeat without
// end. With two or more items it offers Int.MAX_VALUE positions and starts in the middle, on the first
// real item; position p shows real item p % realItemCount.
package com.yarolegovich.discretescrollview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollAdapter<T : RecyclerView.ViewHolder>(
    private val wrapped: RecyclerView.Adapter<T>
) : RecyclerView.Adapter<T>() {

    private var recyclerView: DiscreteScrollView? = null

    init {
        wrapped.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = restart()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = restart()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = restart()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = restart()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = restart()
        })
    }

    val realItemCount: Int
        get() = wrapped.itemCount

    // The real item the view is on, or -1 when there is none
    val realCurrentPosition: Int
        get() = realPosition(recyclerView?.currentItem ?: RecyclerView.NO_POSITION)

    override fun getItemCount(): Int = if (realItemCount > 1) Int.MAX_VALUE else realItemCount

    override fun getItemViewType(position: Int): Int = wrapped.getItemViewType(realPosition(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T = wrapped.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: T, position: Int) = wrapped.onBindViewHolder(holder, realPosition(position))

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        wrapped.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView as? DiscreteScrollView
        recyclerView.scrollToPosition(startPosition())
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        wrapped.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    // Any change to the real items starts over from the first one.
    private fun restart() {
        notifyDataSetChanged()
        recyclerView?.scrollToPosition(startPosition())
    }

    private fun realPosition(position: Int): Int =
        if (position < 0 || realItemCount == 0) RecyclerView.NO_POSITION else position % realItemCount

    // The first real item nearest the middle
    private fun startPosition(): Int {
        val count = realItemCount
        if (count <= 1) return 0
        val middle = Int.MAX_VALUE / 2
        return middle - middle % count
    }
}
