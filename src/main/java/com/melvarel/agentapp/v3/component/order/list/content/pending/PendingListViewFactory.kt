package com.melvarel.agentapp.v3.component.order.list.content.pending

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment

class PendingListViewFactory {
  fun createRecyclerViewProvider(fragment: PendingOrderListFragment): OrderContentFragment.ViewHolder =
    FragmentRecyclerViewProvider(fragment)

  fun createFragmentEmptyViews(fragment: PendingOrderListFragment): PendingOrderListFragment.FragmentEmptyViewHolder =
    FragmentEmptyViewsImpl(fragment)


  private class FragmentRecyclerViewProvider(
    private val fragment: PendingOrderListFragment
  ) : OrderContentFragment.ViewHolder {
    // Reads the fragment's field on every call instead of caching it, so a replaced view is picked
    // up; it may be null.
    override fun getRecyclerView(): RecyclerView? = fragment.recyclerView
  }

  private class FragmentEmptyViewsImpl(
    private val fragment: PendingOrderListFragment
  ) : PendingOrderListFragment.FragmentEmptyViewHolder {
    /**
     * The ban status view serves as the empty-view root, read from the fragment on each call.
     */
    override fun getRoot(): View = fragment.banStatusView
    override fun getBanRemainTimeView(): TextView = fragment.banRemainTimeView
  }
}
