package com.melvarel.agentapp.v3.component.safetyguide.list

import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.databinding.ListItemSafetyGuideHeaderBinding

/**
 * Binds the already inflated itemView and inflates nothing itself.
 */
internal object SafetyGuideHeaderBinder : Function1<RecyclerView.ViewHolder, ListItemSafetyGuideHeaderBinding> {
    override fun invoke(h: RecyclerView.ViewHolder): ListItemSafetyGuideHeaderBinding {
        return ListItemSafetyGuideHeaderBinding.bind(h.itemView)
    }
}
