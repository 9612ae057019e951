/*
 * A preference row that cannot be selected or persisted and that puts a small ProgressBar into the
 * row's widget frame each time the row is bound.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

/**
 * A row that stands in for content still loading: its title and a small spinner, not selectable.
 */
class LoadingPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

    init {
        isSelectable = false
        isPersistent = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // If the bound layout has no widget frame, only the title is shown.
        val frame = holder.findViewById(android.R.id.widget_frame) as? ViewGroup ?: return
        // Bound views are reused, so the old content is cleared first and spinners never stack up.
        frame.removeAllViews()
        frame.addView(ProgressBar(context, null, android.R.attr.progressBarStyleSmall))
        // The frame is made visible in case the bound layout left it hidden.
        frame.visibility = android.view.View.VISIBLE
    }
}
