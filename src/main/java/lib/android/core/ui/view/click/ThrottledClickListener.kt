package lib.android.core.ui.view.click

import android.view.View
import app.ui.widget.DebouncedClickListener

/**
 * Runs [action] for a click unless another click ran it within the last half second. An action
 * that returns false does not count as a click, so the next tap is not throttled.
 */
class ThrottledClickListener(action: (View) -> Any?) : DebouncedClickListener({ action(it) != false })
