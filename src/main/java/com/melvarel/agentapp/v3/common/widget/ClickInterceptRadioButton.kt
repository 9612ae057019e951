/*
 * A radio button that lets a replaceable callback decide, on each performClick, whether the
 * default click handling runs at all.
 */
package com.melvarel.agentapp.v3.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * onInterceptPerformClick이 true를 반환하면 기본 클릭 처리를 건너뛴다.
 */
class ClickInterceptRadioButton(context: Context, attrs: AttributeSet?) :
        AppCompatRadioButton(context, attrs) {

    var onInterceptPerformClick: () -> Boolean = { false }

    override fun performClick(): Boolean {
        // Returning true reports the click as handled, so the check state stays unchanged.
        if (onInterceptPerformClick()) return true
        return super.performClick()
    }
}
