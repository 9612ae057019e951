/*
 * Shows one indoor floor row in a RecyclerView. create inflates the row, and bind stores the floor
 * and updates its text. A single click listener, set at construction, calls the floor bound most
 * recently.
 */
package com.melvarel.agentapp.v3.component.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import app.ui.binding.ListItemMapIndoorFloorBinding
import com.melvarel.agentapp.R

class IndoorFloorViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
    /**
     * The binding is created lazily from itemView on first access.
     */
    private val binding: ListItemMapIndoorFloorBinding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        ListItemMapIndoorFloorBinding.bind(viewHolder.itemView)
    }

    /**
     * Null until the first bind, so clicks before then do nothing.
     */
    private var indoorFloor: IndoorFloor? = null

    init {
        containerView.setOnClickListener { indoorFloor?.onClickListener?.invoke() }
    }

    fun bind(indoorFloor: IndoorFloor) {
        this.indoorFloor = indoorFloor
        binding.floorNameText.text = indoorFloor.name
        binding.floorNameText.isSelected = indoorFloor.selected
    }

    companion object {
        fun create(context: Context, parent: ViewGroup): IndoorFloorViewHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            return IndoorFloorViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_map_indoor_floor, parent, false))
        }
    }
}
