/*
 * Renders the agent's withholding-tax and order-count-limit info from redux state and turns the
 * license input into an update action. The init block registers a render that runs bindAgent only
 * when the state's agent differs from the previous one. On ON_CREATE it attaches listeners. The
 * keyboard Done action and the debounced complete button both emit UpdateOperationInfo, while taps
 * on the root and pausing both hide the soft keyboard.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R.string
import com.melvarel.agentapp.R.style
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable

class StateView constructor(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager
) : CommonReduxStateView<MyInfoOperationEditState>(
    "MyInfoOperationEditSV", contextDelegate, stringProvider, progressDialogManager
) {

    private val binding by LazyViewBindingProperty(StateViewBindingFactory())

    init {
        // Re-render the agent section whenever the agent in the state changes
        createSimpleState({ prev, curr -> prev.agent != curr.agent }) { _, curr -> bindAgent(curr!!.agent) }
    }

    /**
     * Withholding shows enabled text in the accent style or disabled text in the urgent style; the
     * order-count-limit title, text and divider are visible only when the agent has a limit
     * policy.
     */
    private fun bindAgent(dto: AgentDto) = with(binding) {

        withholdingText.run {
            if (dto.isWithholdingTaxEnabled) {
                text = getString(string.myinfo_withholding_enable)
                TextViewCompat.setTextAppearance(this,
                    style.TextAppearance_Vroong_Accent_Regular_14
                )
            } else {
                text = getString(string.myinfo_withholding_disable)
                TextViewCompat.setTextAppearance(this,
                    style.TextAppearance_Vroong_Urgent_Regular_14
                )
            }
        }

        orderCountLimitTitle.isVisible = dto.hasLimitOrderCountPolicy
        orderCountLimitText.isVisible = dto.hasLimitOrderCountPolicy
        orderCountLimitDivider.isVisible = dto.hasLimitOrderCountPolicy
        // Without a policy the text is set to null, so limit text from an earlier agent doesn't
        // stay in the hidden view.
        orderCountLimitText.text = when (dto.hasLimitOrderCountPolicy) {
            true -> getFormattedString(string.myinfo_order_count_limit_enable, dto.limitOrderCount)
            false -> null
        }

    }

    /**
     * Empty input is sent as a null inside Emptiable. For example, "" sends Emptiable(null) and
     * "B123" sends Emptiable("B123"); whitespace-only text is not empty, so it is sent as typed.
     */
    private fun submitDriverLicense() {
        emit(EditAction.UpdateOperationInfo(
            Emptiable(
                binding.licenseInfoEditText.text?.takeIf {
                    it.toString().isNotEmpty()
                }?.toString()
            )
        )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() = with(binding) {
        // Tapping outside the input hides the keyboard
        rootLayout.setOnClickListener {
            getContainerView()?.run {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
            }
        }

        licenseInfoEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) submitDriverLicense()
            // Returning false leaves the Done action to its default handling after submitting.
            false
        }

        completeButton.setOnClickListener(DebouncedClickListener {
            submitDriverLicense()
            true
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Hides the keyboard when the screen pauses, using the container view's window token;
        // nothing happens if getContainerView returns null.
        getContainerView()?.run {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        }
    }

    companion object
}
