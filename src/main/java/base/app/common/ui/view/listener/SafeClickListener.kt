package base.app.common.ui.view.listener

import android.view.View
import app.ui.widget.DebouncedClickListener

/**
 * Ignores repeated clicks within half a second; [action] returns whether the click was handled.
 */
class SafeClickListener(action: (View) -> Boolean) : DebouncedClickListener(action)
