/*
 * An edit text that shows a clear icon at its end while it is focused and holds text, and empties
 * itself when the icon is tapped. init attaches its own touch, text and focus listeners through
 * the super setters, while the overridden setters only store a caller's listener, which
 * ClearTouchListener falls back to for touches away from the icon.
 */
package net.fenvinex.android.component.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.melvarel.agentapp.R
import kotlin.math.roundToInt

@Suppress("LeakingThis")
class ClearEditText : AppCompatEditText {

  /**
   * Its visible flag, set in setClearIconVisible, is what ClearTouchListener checks before
   * treating a touch as a tap on the icon.
   */
  internal lateinit var clearDrawable: Drawable
    private set
  @get:JvmName("getFocusChangeListener")
  internal var focusChangeListener: OnFocusChangeListener? = null
    private set
  internal var touchListener: OnTouchListener? = null
    private set

  /**
   * Property initializers run before the constructor body, so both helpers exist when init
   * attaches them.
   */
  private val internalFocusListener = ClearEditTextFocusListener(this)
  private val internalTouchListener = ClearTouchListener(this)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs, R.attr.vroongClearEditTextStyle)
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    val typedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.ClearEditText,
      defStyleAttr,
      R.style.Widget_CommonVroong_ClearEditText
    )
    // An unresolvable icon resource makes construction throw instead of leaving clearDrawable
    // unset.
    clearDrawable = ContextCompat.getDrawable(
      context,
      typedArray.getResourceId(R.styleable.ClearEditText_clearResourceId, 0)
    ).let { DrawableCompat.wrap(requireNotNull(it)) }
    typedArray.recycle()

    super.setOnTouchListener(internalTouchListener)
    addTextChangedListener(
      object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
          // The icon is toggled only while focused, and emptying the text hides it.
          if (isFocused) setClearIconVisible(!text.isNullOrEmpty())
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
        ) {
        }
      }
    )
    super.setOnFocusChangeListener(internalFocusListener)

    // A 6dp gap between text and icon, for example 12px at density 2.0.
    setCompoundDrawablePadding(
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        6F,
        context.resources.displayMetrics
      ).roundToInt()
    )
  }

  @JvmName("setClearIconVisible")
  internal fun setClearIconVisible(visible: Boolean) {
    clearDrawable.setVisible(visible, false)
    // Passing null for the other three sides also removes any start, top or bottom compound
    // drawable set elsewhere.
    setCompoundDrawablesWithIntrinsicBounds(
      null,
      null,
      if (visible) clearDrawable else null,
      null
    )
  }

  /**
   * Never calls super, so the internal listener attached in init stays installed.
   */
  override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
    focusChangeListener = listener
  }

  override fun setOnTouchListener(listener: OnTouchListener?) {
    touchListener = listener
  }

  companion object
}
