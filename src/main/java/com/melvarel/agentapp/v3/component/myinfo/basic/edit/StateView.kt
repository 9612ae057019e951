/*
 * Renders the edit state into the registration-info layout and turns user input into actions. When
 * the agent in state changes, it fills the agent fields, splits the identification number into a
 * 6-character front and an end of at most 7 characters, and sets the local/foreigner switch, whose
 * tag holds the chosen flag. A single text watcher re-checks validity after every edit to either
 * number field and enables the complete button accordingly. The button, or the keyboard's done
 * action, emits UpdateIdentificationNumber with the joined number and the flag. Views are bound
 * lazily from the container view, and listeners are attached on ON_CREATE.
 */
package com.melvarel.agentapp.v3.component.myinfo.basic.edit

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import app.ui.binding.RegistrationInfoBinding
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.AgentDto

internal class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
) : CommonReduxStateView<State>(
    tag = "MyInfoBasicEditSV",
    delegate = contextDelegate,
    resources = stringProvider,
    progressDialogManager = progressDialogManager,
) {
    /**
     * Bound on first access from the container view through StateViewBindingProvider.
     */
    private val binding: RegistrationInfoBinding by LazyViewBindingProperty(StateViewBindingProvider())
    /**
     * One watcher instance is shared by both number fields, because either edit triggers the same
     * validity check.
     */
    private val textWatcher = InputTextWatcher()

    init {
        // Rendering only when the agent differs keeps unrelated state updates from refilling the
        // fields and wiping out the user's typing.
        createSimpleState({ prev, curr -> prev.agent != curr.agent }) { _, curr ->
            populateAgent(curr!!.agent)
        }
    }

    private fun populateAgent(dto: AgentDto) {
        binding.apply {
            agentNumberText.setText(dto.agentNumber)
            companyNameText.setText(dto.partner?.partnerName)
            userIdText.setText(dto.user?.username)
            contractTypeText.setText(dto.contractType.name)

            // When the number is null, both fields keep their current text.
            dto.identificationNumber?.run {
                // For example, "123456789" gives a front of "123456" and an end of "789". A
                // 15-character value keeps only characters 6 through 12 in the end field. Anything
                // shorter than 6 clears both fields.
                if(length >= 6) {
                    val front = substring(0, 6)
                    val end = substring(6, minOf(length, 13))
                    registrationNumberFrontEditText.setText(front)
                    registrationNumberEndEditText.setText(end)
                } else {
                    registrationNumberFrontEditText.setText("")
                    registrationNumberEndEditText.setText("")
                }

            }
        }
        updateForeignerSwitch(dto.foreigner)
        // The setText calls above already fired the watcher, but the switch tag may not have been
        // set yet at that point, so validity is recomputed here after the tag is in place.
        binding.completeButton.isEnabled = isInputValid()
    }

    private fun updateForeignerSwitch(foreigner: Boolean?) {
        // Null becomes false, so after any call the tag holds a Boolean.
        binding.registrationNumberSwitch.tag = foreigner ?: false

        // A null flag is shown as local.
        binding.registrationNumberSwitchLocal.isSelected = foreigner != true
        binding.registrationNumberSwitchForeigner.isSelected = foreigner == true
    }

    /**
     * Lengths are checked only as minimums. For example, a front of "12345" fails, while a front
     * of 6 characters with an end of 7 passes, provided the switch tag has been set.
     */
    private fun isInputValid(): Boolean {

        val front = binding.registrationNumberFrontEditText
        if(TextUtils.isEmpty(front.text)) return false
        if(front.text.toString().length < 6) return false // 6자리 고정

        val end = binding.registrationNumberEndEditText
        if(TextUtils.isEmpty(end.text)) return false
        if(end.text.toString().length < 7) return false // 7자리 고정

        // The tag is a Boolean only after updateForeignerSwitch has run, so the button stays
        // disabled until the first agent has been rendered.
        return binding.registrationNumberSwitch.tag is Boolean
    }

    private fun submitUpdate() {
        if (isInputValid()) {
            val front = binding.registrationNumberFrontEditText
            val end = binding.registrationNumberEndEditText
            // For example, "123456" followed by "1234567" gives the 13-character string
            // "1234561234567".
            val identity = "${front.text}${end.text}"
            // isInputValid has just confirmed that the tag is a Boolean.
            val isForeigner = binding.registrationNumberSwitch.tag as Boolean
            emit(EditAction.UpdateIdentificationNumber(identity, isForeigner))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Tapping the background dismisses the keyboard.
        binding.rootLayout.setOnClickListener { hideSoftInput() }
        binding.registrationNumberFrontEditText.addTextChangedListener(textWatcher)
        binding.registrationNumberEndEditText.addTextChangedListener(textWatcher)
        binding.registrationNumberEndEditText.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                // Done submits only when the button is enabled, so the keyboard path applies the
                // same validity rule as the button.
                EditorInfo.IME_ACTION_DONE ->
                    if(binding.completeButton.isEnabled)
                        submitUpdate()
            }
            // Returning false leaves the IME's default handling in place.
            false
        }
        binding.registrationNumberSwitchLocal.setOnClickListener {
            updateForeignerSwitch(false)
        }
        binding.registrationNumberSwitchForeigner.setOnClickListener {
            updateForeignerSwitch(true)
        }
        binding.completeButton.setOnClickListener(DebouncedClickListener {
            submitUpdate()
            true
        })

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Hides the keyboard when the screen pauses so it does not linger over the next screen.
        hideSoftInput()
    }

    private fun hideSoftInput() {
        // Without a container view there is no window token, so nothing is done.
        val view = getContainerView() ?: return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // 6+7자리로 고정, 외국인여부
    inner class InputTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Only this callback is used; it runs on every change to either field.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.completeButton.isEnabled = isInputValid()
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    private class StateViewBindingProvider : (StateView) -> RegistrationInfoBinding {
        override fun invoke(p: StateView): RegistrationInfoBinding {
            // The container view must exist when the binding is first read, which holds once
            // ON_CREATE has been delivered.
            return RegistrationInfoBinding.bind(p.getContainerView()!!)
        }
    }
}
