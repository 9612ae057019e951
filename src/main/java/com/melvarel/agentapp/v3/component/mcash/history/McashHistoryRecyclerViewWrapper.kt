package com.melvarel.agentapp.v3.component.mcash.history

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of the mcash history screen that holds its list (the listFrame view of the layout).
 */
class McashHistoryRecyclerViewWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
