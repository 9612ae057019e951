/*
 * Dagger module that binds PendingOrderListFragment to two holder interfaces: one supplies its
 * RecyclerView, and the other supplies its ban status view and remaining-time TextView. Each
 * provider wraps the injected fragment in a private adapter. The adapter's getters read the
 * fragment's fields on every access, so the adapters hold no views of their own.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import dagger.Module
import dagger.Provides
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment

@Module
class PendingListViewFactory {
  @Provides
  fun createRecyclerViewProvider(fragment: PendingOrderListFragment): OrderContentFragment.ViewHolder =
    FragmentRecyclerViewProvider(fragment)

  @Provides
  fun createFragmentEmptyViews(fragment: PendingOrderListFragment): PendingOrderListFragment.PendingOrderListViewHolder =
    FragmentEmptyViewsImpl(fragment)


  private class FragmentRecyclerViewProvider(
    private val fragment: PendingOrderListFragment
  ) : OrderContentFragment.ViewHolder {
    // Reads the fragment's field on every call instead of caching it, so a replaced view is picked
    // up.
    override val recyclerView: RecyclerView get() = fragment.recyclerView
  }

  private class FragmentEmptyViewsImpl(
    private val fragment: PendingOrderListFragment
  ) : PendingOrderListFragment.PendingOrderListViewHolder {
    /**
     * The holder's root is the ban status view itself, not the fragment's root view.
     */
    override val root: View get() = fragment.banStatusView
    override val banRemainTimeView: TextView get() = fragment.banRemainTimeView
  }
}
