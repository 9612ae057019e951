/*
 * Shows a date header in the cash history list. setHeader stores the header and rebinds only when
 * it differs by data-class equality. bindHeader formats the date with a pattern from resources.
 * For processing groups it appends a label styled with a secondary text appearance. Below API 27,
 * the label also gets the style's fontFamily as a separate typeface span.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.content.res.Resources
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.TypefaceSpan
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.EntryHeaderBinding
import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryItem.EntryHeader
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import java.text.SimpleDateFormat
import java.util.Locale

class EntryHeaderViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView),
    StringProvider by StringProvider.factory.create(containerView.context) {
    private val bindingDelegate = viewBinding { EntryHeaderBinding.bind(it.itemView) }
    private val binding by bindingDelegate

    /**
     * The last header passed to setHeader, compared there to skip rebinding an equal header.
     */
    private var header: EntryHeader? = null

    /**
     * Built once per holder on first use, from the resource pattern and the device's default
     * locale.
     */
    private val dateFormat by lazy {
        SimpleDateFormat(
            getString(R.string.mcash_history_date_format), Locale.getDefault()
        )
    }

    private fun bindHeader(item: EntryHeader) {
        val dateString = dateFormat.format(item.date)
        binding.headerText.text = dateString.asProcessingText(item.processing)
    }

    private fun CharSequence.asProcessingText(isProcessing: Boolean): CharSequence {
        // A non-processing header keeps the plain date text with no spans.
        if (!isProcessing) return this

        val processing = getString(R.string.mcash_history_processing_group)
        val processingText = "$this $processing"

        // The span covers the appended label. With a 10-character date and a 4-character label,
        // the text is 15 long and the span runs from 11 to 15.
        val start = processingText.indexOf(processing)
        val end = start + processing.length

        val text = SpannableStringBuilder(processingText)
        val context = containerView.context

        text.setSpan(
            TextAppearanceSpan(
                context,
                R.style.TextAppearance_Vroong_ContentSecondary_Regular_12,
                -1
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Below API 27 the style's font family is applied with a separate span
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val typedArray = context.obtainStyledAttributes(
                R.style.TextAppearance_Vroong_ContentSecondary_Regular_12,
                intArrayOf(android.R.attr.fontFamily)
            )
            // If loading the font throws, the failure is reported and the label keeps only the
            // text appearance span.
            val font = try {
                ResourcesCompat.getFont(context, typedArray.getResourceId(0, Resources.ID_NULL))
            } catch (e: Exception) {
                ErrorReporter.report("SpannableStringBuilder", "Failed to load font", e)
                null
            }
            if (font != null) {
                text.setSpan(TypefaceSpan(font), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The typed array is recycled after the lookup, whether or not a font was found.
            typedArray.recycle()
        }

        return text
    }

    /**
     * A null header is stored, but the view keeps its previous text. An equal header leaves the
     * view untouched.
     */
    fun setHeader(header: EntryHeader?) {
        if (this.header != header) {
            this.header = header
            if (header != null) bindHeader(header)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EntryHeaderViewHolder {
            val view = inflater.inflate(R.layout.list_item_mcash_history_entry_header, parent, false)
            return EntryHeaderViewHolder(view)
        }
    }
}
