/*
 * Binds ScheduleListItem entries to WorkingSheetViewHolder rows, using the same view type for
 * every position. onBindViewHolder runs the base class binding first, then binds items[position]
 * only when the holder is a WorkingSheetViewHolder.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import core.android.base.ui.recycler.adapter.BaseListAdapter

internal class ScheduleDetailAdapter : BaseListAdapter<ScheduleListItem, Unit, Unit>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return WorkingSheetViewHolder.inflate(inflater, parent)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    (holder as? WorkingSheetViewHolder)?.bind(items[position])
  }
}
