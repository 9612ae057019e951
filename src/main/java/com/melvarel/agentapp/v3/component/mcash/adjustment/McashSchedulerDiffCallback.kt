/*
 * Tells DiffUtil how to compare two McashSchedulerDto lists. Items match by id, and a match counts
 * as unchanged only when both lists hold the same object.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import androidx.recyclerview.widget.DiffUtil
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerDto

internal class McashSchedulerDiffCallback(
    private val oldList: List<McashSchedulerDto>,
    private val newList: List<McashSchedulerDto>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * This is an identity check, so an equal but newly created DTO is reported as changed and
     * rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] === newList[newItemPosition]

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
