/*
 * Renders a row of three tab buttons (all, time, info) and reports taps to the caller through
 * onTabClicked. A tap is forwarded only after selectTab has recorded a current tab, and only when
 * the tapped tab differs from it. A tap never changes the holder's own selection, so the caller
 * must call selectTab to move the highlight.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.ChangeDetailTabBinding

class OrderHistoryTabViewHolder(
    private val containerView: View,
    private val onTabClicked: (Tab) -> Unit
) : RecyclerView.ViewHolder(containerView) {

  private val binding by viewBinding(ChangeDetailTabBinding::bind)

  private var selectedTab: Tab? = null

  init {
    with(binding) {
      changeToAllButton.setOnClickListener { onTabClick(Tab.ALL) }
      changeToTimeButton.setOnClickListener { onTabClick(Tab.TIME) }
      changeToInfoButton.setOnClickListener { onTabClick(Tab.INFO) }
    }
  }

  companion object Factory {

    fun create(parent: ViewGroup, onTabClicked: (Tab) -> Unit): OrderHistoryTabViewHolder {
      return OrderHistoryTabViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.list_item_order_history_tab, parent, false),
          onTabClicked
      )
    }

  }

  private fun OrderHistoryTabViewHolder.onTabClick(tab: Tab) {
    // A null selectedTab drops the tap, and so does tapping the current tab: with TIME selected,
    // tapping ALL forwards ALL, while tapping TIME does nothing.
    if (selectedTab.let { it != null && it != tab }) {
      onTabClicked(tab)
    }
  }

  fun selectTab(tab: Tab) {
    selectedTab = tab
    with(binding) {
      changeToAllButton.isSelected = tab == Tab.ALL
      changeToTimeButton.isSelected = tab == Tab.TIME
      changeToInfoButton.isSelected = tab == Tab.INFO
    }
  }

}
