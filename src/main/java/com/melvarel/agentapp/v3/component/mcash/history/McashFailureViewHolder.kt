/*
 * Shows the list row used when loading the cash history failed, with an error text and a retry
 * button. The Factory inflates the row layout. The retry listener is set once in init because it
 * does not depend on the item, while bind rebuilds the message from the Failure's throwable each
 * time the holder is reused.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.ErrorViewBinding
import com.melvarel.agentapp.v3.common.utils.createMessage
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class McashFailureViewHolder(
    private val containerView: View,
    private val actionHandler: FailureActionHandler
): RecyclerView.ViewHolder(containerView), StringProvider by StringProvider.factory.create(containerView.context) {

    companion object Factory {

        fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: FailureActionHandler): McashFailureViewHolder {
            val layout = inflater.inflate(R.layout.list_item_mcash_history_failure, parent, false)
            return McashFailureViewHolder(layout, actionHandler)
        }

    }

    interface FailureActionHandler {

        fun onRetry()

    }

    /**
     * Creates the binding lazily from itemView on its first read, which happens in init.
     */
    private val bindingDelegate = LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        ErrorViewBinding.bind(viewHolder.itemView)
    }
    private val binding: ErrorViewBinding by bindingDelegate

    /**
     * The retry handler is wired once per holder, and each press calls onRetry on the handler
     * given at construction, through DebouncedClickListener.
     */
    init {
        binding.retryButton.setOnClickListener(DebouncedClickListener {
            actionHandler.onRetry()
            true
        })

    }

    /**
     * The base failure text always appears. The message from createMessage is appended on a new
     * line only when it is non-empty, so an empty or null message leaves just the base text.
     */
    fun bind(item: McashHistoryItem.Failure) {
        val e = item.throwable
        var failedToLoadDataText = getString(R.string.failed_to_load_data)
        val errorMessage = e.createMessage(containerView.context)
        if (!TextUtils.isEmpty(errorMessage)) {
            failedToLoadDataText = "$failedToLoadDataText\n$errorMessage"
        }
        binding.errorText.text = failedToLoadDataText
    }

}
