/*
 * Computes and draws the date header pinned over the mcash history list. pinnedDate() reads the
 * topmost visible row and returns three values, which the caller passes on to drawHeader. The two
 * calls share only the list, which is found lazily, and the header view, which is added lazily.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.R

/**
 * The frame of the mcash history screen that holds its list (the listFrame view of the layout).
 * It also holds the pinned date header drawn over the top of the list.
 */
class McashHistoryRecyclerViewWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Looked up on first use and then kept, so it is found only after the layout's children are
     * inflated.
     */
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }

    /**
     * Created on first use and laid over the list, so it sits above the rows.
     */
    private val pinnedHeader: EntryHeaderViewHolder by lazy {
        EntryHeaderViewHolder.create(LayoutInflater.from(context), this).also { addView(it.containerView) }
    }

    /**
     * The header of the topmost visible row, its vertical offset and whether it shows. The offset is
     * negative while the next date header pushes it up; rows above the entries hide it.
     */
    fun pinnedDate(): Triple<McashHistoryItem.EntryHeader?, Int, Boolean>? {
        // Returns null when the list has no HistoryListAdapter or no rows. An unknown adapter
        // position such as NO_POSITION reads as null through getOrNull and gives an empty, hidden
        // header.
        val items = (recyclerView.adapter as? HistoryListAdapter)?.items ?: return null
        val first = recyclerView.getChildAt(0) ?: return null
        val position = recyclerView.getChildAdapterPosition(first)
        val header = when (val item = items.getOrNull(position)) {
            is McashHistoryItem.Entry -> item.header
            is McashHistoryItem.EntryHeader -> item
            else -> null
        } ?: return Triple(null, 0, false)

        // Reading the height creates and adds the pinned header on the first call. Until it is
        // laid out its height is 0, so no push-up offset applies.
        val headerHeight = pinnedHeader.containerView.height
        val next = recyclerView.getChildAt(1)
        val nextItem = next?.let { items.getOrNull(recyclerView.getChildAdapterPosition(it)) }
        // Example: with a 40 px header and a next date header whose top is at 25, the offset is
        // -15, which slides the pinned header up as the next one arrives. A top of 40 or more
        // gives 0.
        val offset = if (next != null && nextItem is McashHistoryItem.EntryHeader && next.top < headerHeight) {
            next.top - headerHeight
        } else {
            0
        }
        return Triple(header, offset, true)
    }

    fun drawHeader(header: McashHistoryItem.EntryHeader?, offset: Int, visible: Boolean) {
        pinnedHeader.containerView.isVisible = visible
        pinnedHeader.setHeader(header)
        pinnedHeader.containerView.translationY = offset.toFloat()
    }
}
