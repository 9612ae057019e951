/*
 * Turns a view holder into a GuideTextBinding over its itemView, for the header holder's lazy
 * binding delegate.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GuideTextBinding

internal object SafetyGuideHeaderBinder : Function1<RecyclerView.ViewHolder, GuideTextBinding> {
    override fun invoke(h: RecyclerView.ViewHolder): GuideTextBinding {
        return GuideTextBinding.bind(h.itemView)
    }
}
