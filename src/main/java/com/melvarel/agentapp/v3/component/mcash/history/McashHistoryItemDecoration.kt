/*
 * Draws a pinned header over the list after the items are drawn; when the wrapper reports a pinned
 * date triple, its three parts go to drawHeader.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

internal class McashHistoryItemDecoration(
  private val wrapper: McashHistoryRecyclerViewWrapper
) : RecyclerView.ItemDecoration() {

  override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDrawOver(c, parent, state)

    wrapper.pinnedDate()?.let {
      wrapper.drawHeader(it.first, it.second, it.third)
    }
  }
}
