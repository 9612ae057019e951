/*
 * Shows a nationality list in a RecyclerView, either as two header-led sections or, while
 * searching, as a flat list of plain rows. submitNationalities orders the data and keeps a full
 * copy in listWholeNationality. The Filter rebuilds items from that copy and sets the filtering
 * flag, and getItemViewType reads the flag and the neighbouring items to choose header or entry
 * rows. Taps in both holders pass the country name to actionHandler, and each filter pass reports
 * its row count through actionFiltered.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.LoadingFooterAdapter
import com.melvarel.agentapp.R
import net.fenvinex.android.network.lastmile.common.model.NationalityDto

class NationalityAdapter(
    private val actionHandler: (String?) -> Unit,
    val actionFiltered: (sizeFiltered: Int) -> Unit
) :
    LoadingFooterAdapter<NationalityDto, Unit>(), Filterable {

    /**
     * Full ordered list from the last submit, and every filter pass starts from it.
     * submitNationalities must run before the filter is used, or this lateinit read throws.
     */
    lateinit var listWholeNationality: ArrayList<NationalityDto>
    private var filtering = false

    /**
     * Type 0 puts the first section header on the first row, and type 1 puts a second header where
     * isToIndex changes from the previous item. For example, items whose isToIndex is true, true,
     * false, false get types 0, 2, 1, 2. While filtering, every row is type 2, so no headers
     * appear.
     */
    override fun getItemViewType(position: Int): Int {
        if (filtering) return 2
        if (position == 0) return 0
        val previousItem = items[position - 1]
        val currentItem = items[position]
        if (currentItem.isToIndex() != previousItem.isToIndex()) return 1
        return 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is NationalityHeaderViewHolder) {
            holder.bind(items[position])
        } else if (holder is NationalityEntryViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> NationalityHeaderViewHolder.create(
                inflater,
                parent,
                actionHandler,
                R.string.nationality_header_text_quick_choice
            )
            1 -> NationalityHeaderViewHolder.create(
                inflater,
                parent,
                actionHandler,
                R.string.nationality_header_text_whole_choice
            )
            2 -> NationalityEntryViewHolder.create(inflater, parent, actionHandler)
            else -> throw IllegalArgumentException("invalid child view type:$viewType")
        }
    }

    /**
     * Reorders items stably: all with isToIndex true come first, then the rest, and each group
     * keeps its input order. The header logic in getItemViewType relies on this order.
     */
    fun submitNationalities(nationalityList: List<NationalityDto>) {

        val wholeList = ArrayList<NationalityDto>()
        val quickList = ArrayList<NationalityDto>()
        val koreanList = ArrayList<NationalityDto>()

        nationalityList.forEach { nationDto ->
            if (nationDto.isToIndex()) {
                quickList.add(nationDto)
            } else {
                koreanList.add(nationDto)
            }
        }
        wholeList.addAll(quickList)
        wholeList.addAll(koreanList)

        listWholeNationality = wholeList

        items.clear()
        items.addAll(listWholeNationality)
        notifyDataSetChanged()
    }

    fun setFiltering(filtering: Boolean) {
        this.filtering = filtering
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val nationalitySearch = charSequence.toString()
                val result: ArrayList<NationalityDto> = ArrayList()

                // An empty query restores the full list and turns headers back on.
                if (nationalitySearch == "") {
                    // 검색중이지 않을 때는 전체 리스트를 보여주는 로직
                    result.addAll(listWholeNationality)
                    setFiltering(false)
                } else {
                    // 검색중일 때 -> 일치하는 리스트를 보여주는 로직
                    setFiltering(true)
                    val nationality = listWholeNationality

                    val filterData: List<NationalityDto> =
                        nationality.filter {
                            // Case-sensitive substring match on the country name. For example, a
                            // query that matches only two names yields two plain rows.
                            it.getCountryName().contains(nationalitySearch)
                        }

                    result.addAll(filterData)
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                @Suppress("UNCHECKED_CAST")
                val data = filterResults?.values as ArrayList<NationalityDto>?
                if (data != null) {
                    // A null or empty result leaves items empty, so actionFiltered then receives
                    // 0.
                    if (data.size != 0) {
                        items.clear()
                        items.addAll(data)
                    } else {
                        items.clear()
                    }
                } else {
                    items.clear()
                }
                notifyDataSetChanged()

                val sizeFiltered = items.size
                actionFiltered.invoke(sizeFiltered)
            }
        }
    }

    companion object
}
