package com.melvarel.agentapp.common.ui.calendar

import androidx.recyclerview.widget.SnapHelper
import com.melvarel.agentapp.common.schedule.calendar.SnapOnScrollListener

/**
 * Reports the week page a snapping week list settles on.
 */
class WeekSnapListener(
    snapHelper: SnapHelper,
    onSnapPositionChange: (Int) -> Unit
) : SnapOnScrollListener(snapHelper, onSnapPositionChange)
