/*
 * Keeps the items in a public list that the item count reads directly; binding is left to
 * subclasses.
 */
package core.android.base.ui.recycler.adapter

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a mutable list of items that callers fill in place. T is the item type; H and F
 * name the header and footer types of adapters that add such rows.
 */
abstract class BaseListAdapter<T, H, F> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list in place and the adapter keeps no copy, so each change must be
     * followed by a notify call or a dispatch to listUpdateCallback.
     */
    val items: MutableList<T> = mutableListOf()

    /** Receives DiffUtil results computed against [items]. */
    open val listUpdateCallback: ListUpdateCallback by lazy { AdapterListUpdateCallback(this) }

    override fun getItemCount(): Int = items.size

    /**
     * Empty: subclasses override it to bind their rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
