/*
 * Exposes BaseListAdapter's list update callback through updateTarget, so DiffUtil results can be
 * dispatched to this adapter.
 */
package app.ui.widget

import androidx.recyclerview.widget.ListUpdateCallback
import core.android.base.ui.recycler.adapter.BaseListAdapter

/**
 * A [BaseListAdapter] whose DiffUtil target is reached through [updateTarget].
 */
abstract class BaseRecyclerAdapter<T, H, F> : BaseListAdapter<T, H, F>() {

    fun updateTarget(): ListUpdateCallback = listUpdateCallback
}
