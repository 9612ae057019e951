/*
 * A banner, hidden at first, that shows how many minutes a given date differs from the device
 * clock and appears only when that gap exceeds five minutes. init inflates a styled layout into
 * itself and keeps its text1 TextView. updateTimeDiff can be called from any thread; it formats
 * the gap into the styled text resource and toggles visibility.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.melvarel.agentapp.R
import java.util.Date
import kotlin.math.absoluteValue

class TimeDiffWarningIndicator : FrameLayout {

  private val handler = Handler(Looper.getMainLooper())

  private var textResId: Int = 0
  private var textView: TextView? = null

  constructor(context: Context, attrs: AttributeSet) :
    super(context, attrs, R.attr.vroongTimeDiffWarningIndicatorStyle) {
      init(
        context,
        attrs,
        R.attr.vroongTimeDiffWarningIndicatorStyle,
        R.style.Widget_CommonVroong_TimeDiffWarningIndicator
      )
    }

  private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    context
      .obtainStyledAttributes(attrs, R.styleable.TimeDiffWarningIndicator, defStyleAttr, defStyleRes)
      .run {
        val layoutId = getResourceId(R.styleable.TimeDiffWarningIndicator_android_layout, 0)
        textResId = getResourceId(R.styleable.TimeDiffWarningIndicator_textResourceId, 0)
        recycle()

        View.inflate(context, layoutId, this@TimeDiffWarningIndicator)
      }

    visibility = View.GONE
    // If the layout has no text1, textView stays null and later text updates are skipped, but
    // visibility still changes.
    textView = findViewById<View>(android.R.id.text1) as? TextView

    setOnClickListener(TimeDiffWarningClickListener(context))
  }

  internal fun updateTimeDiff(date: Date?) {
    // View changes must happen on the main looper, so calls from other threads are posted there
    // and run again.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      handler.post { updateTimeDiff(date) }
      return
    }

    // Division truncates toward zero. A date 7.5 minutes ahead gives 7, the late string and a
    // shown banner. A date 5m59s behind gives -5, the fast string and a hidden banner. A null date
    // gives 0, which is hidden.
    val diffInMinutes =
      (date?.let { it.time - Date().time } ?: 0L).div(60_000L)
    val diffText = context.getString(
      if (diffInMinutes >= 0) R.string.widget_time_diff_warning_indicator_n_minutes_late
      else R.string.widget_time_diff_warning_indicator_n_minutes_fast,
      diffInMinutes.absoluteValue
    )

    textView?.text = context.getString(
      textResId,
      diffText
    )
    // Only shown when the difference is more than five minutes
    visibility = if (diffInMinutes.absoluteValue <= 5) View.GONE else View.VISIBLE
  }

  companion object
}
