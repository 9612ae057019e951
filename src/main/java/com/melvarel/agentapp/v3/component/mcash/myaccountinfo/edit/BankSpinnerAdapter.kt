/*
 * Supplies a list of banks to a spinner, one row per bank showing its name. The closed spinner
 * view and each drop-down row both go through bindView, which differ only in the selected flag.
 * bindView reuses a recycled row through the holder kept in the row's tag.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import net.fenvinex.android.network.lastmile.common.model.BankDto

class BankSpinnerAdapter(
    private val layoutInflater: LayoutInflater
) : BaseAdapter(), SpinnerAdapter {
    var items = listOf<BankDto>()

    override fun getCount(): Int {
        return items.count()
    }

    override fun getItem(position: Int): BankDto {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Every position reports id 0, so item ids never tell banks apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return bindView(position, convertView, parent, selected = false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return bindView(position, convertView, parent, selected = true)
    }

    private fun bindView(position: Int, view: View?, parent: ViewGroup?, selected: Boolean): View {
        val v: View
        val holder: BankSpinnerViewHolder
        // A new row stores its holder in its tag, so when the row comes back as convertView the
        // holder is read back instead of inflating again.
        if (view == null) {
            holder = BankSpinnerViewHolder.inflate(layoutInflater, parent)
            v = holder.containerView
            v.tag = holder
        } else {
            v = view
            holder = view.tag as BankSpinnerViewHolder
        }

        val item = items[position]
        holder.bindBankName(item.name, selected)

        return v
    }
}
