/*
 * Shows the list header, a single line of text that starts with the app logo drawn inline. The
 * text is built once in init, so the header never changes after the holder is created. Strings
 * come from a StringProvider delegate built from the view's context, and the factory inflates the
 * header layout.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import android.text.Spanned
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class SafetyGuideHeaderViewHolder(
    private val containerView: View
) : RecyclerView.ViewHolder(containerView),
    StringProvider by StringProvider.factory.create(containerView.context) {
    private val binding by LazyViewBindingProperty(SafetyGuideHeaderBinder)

    init {
        // getDrawable can return null; the apply block is then skipped and the text stays as
        // inflated.
        ContextCompat.getDrawable(containerView.context, R.drawable.ic_vroong_logo)?.apply logo@{
            // Bounds taken from dimension resources fix the drawn logo size, whatever the
            // drawable's intrinsic size.
            setBounds(
                0,
                0,
                containerView.resources.getDimensionPixelSize(
                    R.dimen.safety_guide_list_header_vroong_logo_width
                ),
                containerView.resources.getDimensionPixelSize(
                    R.dimen.safety_guide_list_header_vroong_logo_height
                )
            )
            // getString resolves through the StringProvider delegate created with this view's
            // context.
            val headerContent = getString(R.string.safety_guide_list_header_content)
            // The logo replaces the first of the two leading spaces
            val contentText = SpannableString("  $headerContent").apply {
                this.setSpan(AddressFrameDecorator(this@logo), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Reading binding here triggers the lazy bind, which works because itemView was
            // already passed to the superclass constructor.
            binding.guideText.text = contentText
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): SafetyGuideHeaderViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val containerView = inflater.inflate(R.layout.list_item_safety_guide_header, parent, false)
            return SafetyGuideHeaderViewHolder(containerView)
        }
    }
}
