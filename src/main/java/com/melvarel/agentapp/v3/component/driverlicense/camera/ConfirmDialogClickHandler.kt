/*
 * Dialog click callback that ignores which button was pressed and always sends the
 * retake-recognition-error-popup registration event instance.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import android.content.DialogInterface
import com.melvarel.agentapp.v3.common.service.DriverLicenseRegistrationEvent

internal object ConfirmDialogClickHandler : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        DriverLicenseRegistrationEvent.RetakeRecognitionErrorPopup.instance.send()
    }
}
