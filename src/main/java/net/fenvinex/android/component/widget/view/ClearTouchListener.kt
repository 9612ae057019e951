package net.fenvinex.android.component.widget.view

import android.view.MotionEvent
import android.view.View

internal class ClearTouchListener(
  private val editText: ClearEditText
) : View.OnTouchListener {

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    // With width 300, right padding 20 and a 48px icon, touches past x 232 hit the icon.
    val x = event.x.toInt()
    // A touch on the clear icon at the end clears the text on release
    return if (editText.clearDrawable.isVisible &&
      x > editText.width - editText.paddingRight - editText.clearDrawable.intrinsicWidth
    ) {
      // Down and move events in that zone are consumed too. The caller's listener does not receive
      // them.
      if (event.action == MotionEvent.ACTION_UP) editText.setText(null)
      true
    } else {
      // Returns false when no caller listener is set, so normal EditText handling runs.
      editText.touchListener?.onTouch(v, event) ?: false
    }
  }
}
