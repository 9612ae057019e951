/*
 * Holds one safety guide row. create inflates the row layout and wraps it with the click callback.
 * bind writes the guide's title and attaches a debounced click listener that passes that guide to
 * the callback.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.TitleTextBinding
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

class SafetyGuideViewHolder(
    private val containerView: View,
    private val onItemClickListener: (safetyGuide: SafetyGuideDto) -> Unit
) : RecyclerView.ViewHolder(containerView) {

    private val binding: TitleTextBinding by viewBinding(TitleTextBinding::bind)

    fun bind(safetyGuide: SafetyGuideDto) {
        binding.titleText.text = safetyGuide.title
        // The listener is replaced on every bind, so a recycled row always reports the guide it
        // currently shows; the lambda returns true to DebouncedClickListener.
        containerView.setOnClickListener(DebouncedClickListener {
            onItemClickListener.invoke(safetyGuide)
            true
        })
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: (safetyGuide: SafetyGuideDto) -> Unit
        ): SafetyGuideViewHolder {
            val view = inflater.inflate(R.layout.list_item_safety_guide, parent, false)
            return SafetyGuideViewHolder(view, onItemClickListener)
        }
    }
}
