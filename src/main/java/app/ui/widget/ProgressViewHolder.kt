/*
 * Wraps an inflated progress-bar row as a RecyclerView view holder; create inflates against parent
 * without attaching, so parent layout params apply and RecyclerView adds the view itself.
 */
package app.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.R
import kotlinx.android.extensions.LayoutContainer

class ProgressViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) = ProgressViewHolder(
                containerView = inflater.inflate(R.layout.widget_list_item_progressbar, parent, false))
    }

}
