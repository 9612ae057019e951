/*
 * Shows one announcement row: a date, an unread marker, and a title whose text appearance depends
 * on read status. Rows come from create, which inflates list_item_notice without attaching it to
 * the parent. bind runs for each position the adapter fills.
 */
package com.melvarel.agentapp.v3.component.notice.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.ListItemNoticeBinding
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import java.text.SimpleDateFormat
import java.util.Locale

class NoticeViewHolder(containerView: View, private val actionHandler: ActionHandler) :
    RecyclerView.ViewHolder(containerView) {
    /**
     * The delegate binds lazily to itemView of this holder.
     */
    private val binding: ListItemNoticeBinding by viewBinding { viewHolder: RecyclerView.ViewHolder ->
        ListItemNoticeBinding.bind(viewHolder.itemView)
    }

    fun bind(notice: AnnouncementDto) {
        // The listener is replaced on every bind, so a recycled row reports the notice it
        // currently shows.
        itemView.setOnClickListener(DebouncedClickListener {
            actionHandler.onNoticeClick(notice)
            true
        })

        with(binding) {
            // A missing timestamp shows a dash. Otherwise it is formatted as two-digit year, month
            // and day, with a new formatter using the default locale on every bind.
            dateText.text = notice.timestamp?.let {
                SimpleDateFormat("yy.MM.dd", Locale.getDefault()).format(it)
            } ?: "-"
            // The marker appears only for unread notices.
            newIconView.isVisible = notice.read.not()
            titleText.run {
                text = notice.title
                // The appearance is set on every bind, so a recycled row never keeps the previous
                // notice's weight.
                TextViewCompat.setTextAppearance(
                    this,
                    if (notice.read) {
                        R.style.TextAppearance_Vroong_ContentPrimary_Regular_14
                    } else {
                        R.style.TextAppearance_Vroong_ContentPrimary_Medium_14
                    }
                )
            }
        }
    }

    interface ActionHandler {
        fun onNoticeClick(notice: AnnouncementDto)
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            actionHandler: ActionHandler
        ): NoticeViewHolder {
            return NoticeViewHolder(
                containerView = inflater.inflate(R.layout.list_item_notice, parent, false),
                actionHandler = actionHandler
            )
        }
    }
}
