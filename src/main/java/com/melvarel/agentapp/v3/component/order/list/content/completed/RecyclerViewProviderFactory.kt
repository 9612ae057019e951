/*
 * A Dagger module that supplies OrderContentFragment.ViewHolder for the completed-order fragment.
 * The holder keeps the fragment, not a view, and calls getRecyclerView() on every read, so each
 * read returns the fragment's current RecyclerView.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import dagger.Module
import dagger.Provides
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment

@Module
class RecyclerViewProviderFactory {
	@Provides
	fun createRecyclerViewProvider(fragment: CompletedOrderListFragment): OrderContentFragment.ViewHolder = FragmentRecyclerViewProvider(fragment)
	
	private class FragmentRecyclerViewProvider(private val fragment: CompletedOrderListFragment) : OrderContentFragment.ViewHolder {
		override val recyclerView: RecyclerView get() = fragment.getRecyclerView()
	}
}
