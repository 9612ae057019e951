/*
 * Puts the headers list in front of the data items inherited from BaseListAdapter. Header rows get
 * view type 0 and all other rows view type 1, and holder creation is routed to the header or item
 * factory by that type. Subclasses supply both factories.
 */
package app.ui.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import core.android.base.ui.recycler.adapter.BaseListAdapter

/**
 * A list whose rows start with one row per entry of [headers], followed by one row per item.
 * Item positions reported to [listUpdateCallback] are shifted past the headers.
 */
abstract class HeaderedListAdapter<T, H, F> : BaseListAdapter<T, H, F>() {

    val headers: MutableList<H> = mutableListOf()

    /**
     * Overrides the base callback so that DiffUtil positions, which count items only, land after
     * the headers; headers.size is read at each call.
     */
    override val listUpdateCallback: ListUpdateCallback by lazy {
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + headers.size, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + headers.size, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) =
                notifyItemMoved(fromPosition + headers.size, toPosition + headers.size)
            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + headers.size, count, payload)
        }
    }

    override fun getItemCount(): Int = headers.size + items.size

    /**
     * With 2 headers, positions 0 and 1 are headers and position 2 is the first item.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < headers.size) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    /**
     * Any view type other than VIEW_TYPE_HEADER goes to the item factory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_HEADER) onCreateHeaderViewHolder(parent, viewType) else onCreateItemViewHolder(parent, viewType)

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
