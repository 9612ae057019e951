/*
 * Holds the contact edit form's fields and the update result; validity flags are computed once per
 * instance, so each copy recomputes them.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit

import android.text.TextUtils
import android.util.Patterns
import app.util.validation.PhoneNumberValidator
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import java.util.Locale
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentRes
import net.fenvinex.android.network.lastmile.common.model.AddressDto

data class State constructor(
    val updateAgentAsync: Async<UpdateAgentRes> = Uninitialized,
    val address: AddressDto? = null,
    val phoneNumber: String? = null,
    val emergencyContact: String? = null,
    val email: String? = null
) : MvRxState {
    val isPhoneNumberValid = PhoneNumberValidator.isValid(phoneNumber)
    val isAddressValid = (address != null)
    val isEmergencyContactValid = PhoneNumberValidator.isValid(emergencyContact)
    /**
     * Fails on null, empty, or any text the platform email pattern rejects.
     */
    val isEmailValid =
        email != null && !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    /**
     * Phone and address are required; emergency contact and email pass when null or empty, else
     * must validate.
     */
    val isFormValid =
        isPhoneNumberValid && isAddressValid && (emergencyContact.isNullOrEmpty() || isEmergencyContactValid) && (email.isNullOrEmpty() || isEmailValid)

    /**
     * Always the Korea locale's country code.
     */
    val countryCode: String
        get() = Locale.KOREA.country.toString()
}
