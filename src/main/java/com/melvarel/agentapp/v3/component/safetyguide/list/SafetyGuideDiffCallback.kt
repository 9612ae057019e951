/*
 * Tells DiffUtil how the safety guide list changed between two snapshots: rows are matched by id,
 * then checked for changed contents.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import androidx.recyclerview.widget.DiffUtil
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

class SafetyGuideDiffCallback(
    private val previousItems: List<SafetyGuideDto>,
    private val currentItems: List<SafetyGuideDto>
) : DiffUtil.Callback() {
    override fun getNewListSize() = currentItems.size
    override fun getOldListSize() = previousItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Compares references, not equals, so a row counts as unchanged only when both lists hold
        // the same instance; a new copy with identical fields is reported as changed.
        return previousItems[oldItemPosition] === currentItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return previousItems[oldItemPosition].id == currentItems[newItemPosition].id
    }
}
