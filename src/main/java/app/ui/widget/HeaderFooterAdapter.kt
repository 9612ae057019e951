/*
 * Keeps three lists and lays them out one after another, so the adapter position of a data item is
 * its index plus headerCount. Subclasses fill headers, items and footers, and either notify
 * changes themselves or feed DiffUtil results for items through listUpdateCallback.
 */
package app.ui.widget

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows are its headers, then its data [items], then its footers, in that order.
 * Subclasses create and bind the holders; positions count over all three parts.
 */
abstract class HeaderFooterAdapter<T, H, F> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headers: MutableList<H> = mutableListOf()

    /** The data rows, shown between the headers and the footers. */
    val items: MutableList<T> = mutableListOf()

    private val footers: MutableList<F> = mutableListOf()

    /** Receives DiffUtil results computed against [items]; positions are shifted past the headers. */
    val listUpdateCallback: ListUpdateCallback by lazy {
        object : ListUpdateCallback {
            /**
             * headerCount is read at each call: with 2 headers, an item inserted at data index 0
             * is reported at adapter position 2.
             */
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + headerCount(), count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + headerCount(), count)
            override fun onMoved(fromPosition: Int, toPosition: Int) =
                notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount())
            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + headerCount(), count, payload)
        }
    }

    fun headers(): MutableList<H> = headers

    fun footers(): MutableList<F> = footers

    fun headerCount(): Int = headers.size

    fun dataCount(): Int = items.size

    fun footerCount(): Int = footers.size

    /**
     * With 1 header, 3 items and 2 footers there are 6 rows, and the footers start at position 4.
     */
    override fun getItemCount(): Int = headerCount() + dataCount() + footerCount()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
