// Stand-in for discrete-scrollview's DiscreteScrollView: a horizontal RecyclerView that settles on one item
// at a time. It tracks the current item and tells the listeners when a scroll starts and ends and when the
// current item changes.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface OnItemChangedListener<T : ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    interface ScrollStateChangeListener<T : ViewHolder> {
        fun onScrollStart(currentItemHolder: T, adapterPosition: Int)
        fun onScrollEnd(currentItemHolder: T, adapterPosition: Int)
        fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: T?, newCurrent: T?)
    }

    /**
     * A layoutManager set from outside is accepted here and replaces this one; the library's
     * DiscreteScrollView throws instead, because it relies on its own layout manager.
     */
    private val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private val itemChangedListeners = mutableListOf<OnItemChangedListener<ViewHolder>>()
    private val scrollStateListeners = mutableListOf<ScrollStateChangeListener<ViewHolder>>()

    var currentItem: Int = NO_POSITION
        private set

    init {
        layoutManager = linearLayoutManager
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            private var scrolling = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != SCROLL_STATE_IDLE && !scrolling) {
                    scrolling = true
                    findViewHolderForAdapterPosition(currentItem)?.let { holder ->
                        scrollStateListeners.toList().forEach { it.onScrollStart(holder, currentItem) }
                    }
                } else if (newState == SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false
                    val snapped = snapHelper.findSnapView(linearLayoutManager)?.let { getChildAdapterPosition(it) } ?: NO_POSITION
                    if (snapped != NO_POSITION) setCurrent(snapped)
                    findViewHolderForAdapterPosition(currentItem)?.let { holder ->
                        scrollStateListeners.toList().forEach { it.onScrollEnd(holder, currentItem) }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val width = width.takeIf { it > 0 } ?: return
                val snapView = snapHelper.findSnapView(linearLayoutManager) ?: return
                val newPosition = getChildAdapterPosition(snapView)
                // How far the view has moved from the current item, in items
                val offset = (width / 2f - (snapView.left + snapView.right) / 2f) / width
                scrollStateListeners.toList().forEach {
                    it.onScroll(offset, currentItem, newPosition, findViewHolderForAdapterPosition(currentItem), findViewHolderForAdapterPosition(newPosition))
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun addOnItemChangedListener(listener: OnItemChangedListener<*>) {
        itemChangedListeners += listener as OnItemChangedListener<ViewHolder>
    }

    @Suppress("UNCHECKED_CAST")
    fun addScrollStateChangeListener(listener: ScrollStateChangeListener<*>) {
        scrollStateListeners += listener as ScrollStateChangeListener<ViewHolder>
    }

    // A new adapter starts at its first item, or where it asks to start by scrolling there.
    override fun setAdapter(adapter: Adapter<*>?) {
        currentItem = NO_POSITION
        super.setAdapter(adapter)
        if (currentItem == NO_POSITION && (adapter?.itemCount ?: 0) > 0) setCurrent(0)
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        setCurrent(position)
    }

    private fun setCurrent(position: Int) {
        if (position == currentItem) return
        currentItem = position
        // The holder is null while the item is not laid out yet.
        val holder = findViewHolderForAdapterPosition(position)
        itemChangedListeners.toList().forEach { it.onCurrentItemChanged(holder, position) }
    }
}
