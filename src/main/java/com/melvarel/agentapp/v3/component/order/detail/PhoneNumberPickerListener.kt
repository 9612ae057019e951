/*
 * Fills a single-choice SelectorDialog with phoneNumbers and opens the SMS app on confirm. The two
 * Refs are shared with the caller, so picks made in the dialog stay after invoke returns.
 */
package com.melvarel.agentapp.v3.component.order.detail

import app.ui.dialog.SelectorDialog
import com.melvarel.agentapp.R
import kotlin.jvm.internal.Ref

/**
 * Lists the SMS templates by name; confirming opens the SMS app for phoneNumber with the template
 * picked (the first one until another is picked).
 */
internal class PhoneNumberPickerListener(
    private val dialogs: OrderDetailDialogs,
    private val phoneNumbers: Array<CharSequence>,
    private val selectedPhoneNumber: Ref.ObjectRef<CharSequence>,
    private val selectedSmsTemplate: Ref.ObjectRef<String>,
    private val smsTemplateArray: Array<String>,
    private val phoneNumber: String
) : (SelectorDialog.Builder) -> Unit {
    override fun invoke(builder: SelectorDialog.Builder) {
        // Index 0 is checked at first, but the Refs change only on a tap. A tap takes the template
        // at the same index, so smsTemplateArray needs at least as many entries as phoneNumbers.
        builder.setSingleChoiceItems(phoneNumbers, 0) { _, which ->
            selectedPhoneNumber.element = phoneNumbers[which]
            selectedSmsTemplate.element = smsTemplateArray[which]
        }
        builder.setPositiveButton(R.string.confirm) { _, _ ->
            dialogs.launchSmsApp(builder.context, phoneNumber, selectedSmsTemplate.element)
        }
        builder.setNegativeButton(R.string.cancel)
    }
}
