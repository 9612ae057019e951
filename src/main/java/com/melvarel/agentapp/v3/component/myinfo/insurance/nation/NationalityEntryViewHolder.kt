/*
 * Row holder for a single nationality. It inflates the entry layout, writes the country name into
 * entryText and makes the whole row clickable, passing that name to the handler given by the
 * adapter.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.EntryItemBinding
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.NationalityDto

class NationalityEntryViewHolder(
    private val containerView: View,
    private val actionHandler: (String?) -> Unit
) : RecyclerView.ViewHolder(containerView), StringProvider by StringProvider.factory.create(containerView.context) {

    private val binding: EntryItemBinding by viewBinding(EntryItemBinding::bind)

    /**
     * The click listener is set on every bind, so a recycled holder reports the item it currently
     * shows rather than an earlier one.
     */
    fun bind(item: NationalityDto) = with(binding) {
        entryText.text = item.getCountryName()
        containerView.setOnClickListener { actionHandler.invoke(item.getCountryName()) }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            actionHandler: (String?) -> Unit
        ): NationalityEntryViewHolder {
            val view = inflater.inflate(R.layout.list_item_nationality_entry, parent, false)
            return NationalityEntryViewHolder(view, actionHandler)
        }
    }
}
