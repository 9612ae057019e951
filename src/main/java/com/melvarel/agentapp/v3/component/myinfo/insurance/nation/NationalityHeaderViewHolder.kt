/*
 * Row holder that shows a section title above a nationality. The adapter picks the title resource
 * when it creates the holder, and bind writes the title and the country name and sets up the
 * click.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.EntryHeaderBinding
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.NationalityDto

class NationalityHeaderViewHolder(
    private val containerView: View,
    private val actionHandler: (String?) -> Unit,
    @StringRes private val headerTextRes: Int
) : RecyclerView.ViewHolder(containerView), StringProvider by StringProvider.factory.create(containerView.context) {

    private val binding: EntryHeaderBinding by viewBinding(EntryHeaderBinding::bind)

    fun bind(item: NationalityDto) = with(binding) {
        // The title comes from headerTextRes, which is fixed at creation, so one holder shows the
        // same header whatever item it is rebound to.
        headerText.text = getString(headerTextRes)
        entryText.text = item.getCountryName()

        // Only the name text is clickable here, unlike the entry row, where the whole view is.
        entryText.setOnClickListener { actionHandler.invoke(item.getCountryName()) }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            actionHandler: (String?) -> Unit,
            @StringRes headerTextRes: Int
        ): NationalityHeaderViewHolder {
            val view = inflater.inflate(R.layout.list_item_nationality_header, parent, false)
            return NationalityHeaderViewHolder(view, actionHandler, headerTextRes)
        }
    }
}
