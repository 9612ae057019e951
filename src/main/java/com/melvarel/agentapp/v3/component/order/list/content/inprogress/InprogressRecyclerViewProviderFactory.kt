/*
 * Provides to Dagger the ViewHolder that OrderContentFragment code uses, wrapping the
 * InprogressOrderListFragment being injected. The wrapper keeps only the fragment and forwards
 * recyclerView to it.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import dagger.Module
import dagger.Provides
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment

/**
 * [InprogressOrderListFragment]에서 실제 사용할 [OrderContentFragment.ViewHolder]를 생성하는 역할을 합니다.
 */
@Module
class InprogressRecyclerViewProviderFactory {
    @Provides
    fun createRecyclerViewProvider(fragment: InprogressOrderListFragment): OrderContentFragment.ViewHolder {
        // A new wrapper is built on each call, and it holds the fragment rather than the
        // fragment's view.
        return InprogressRecyclerViewProvider(fragment)
    }

    /**
     * [InprogressOrderListFragment]에서 실제 사용할 [OrderContentFragment.ViewHolder]
     *
     * @property fragment ViewHolder를 사용할 [InprogressOrderListFragment]
     */
    class InprogressRecyclerViewProvider(
        private val fragment: InprogressOrderListFragment
    ) : OrderContentFragment.ViewHolder {
        /**
         * This is read through a getter, so each access returns the fragment's current view.
         */
        override val recyclerView: RecyclerView
            get() = fragment.recyclerView
    }
}
