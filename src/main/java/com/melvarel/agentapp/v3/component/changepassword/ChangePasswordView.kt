/*
 * Lists the inputs, button, error texts and optional container that the change-password fragment
 * reads and wires up.
 */
package com.melvarel.agentapp.v3.component.changepassword

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

interface ChangePasswordView {
    val currentPasswordInput: EditText
    val newPasswordInput: EditText
    val confirmPasswordInput: EditText
    val submitButton: Button
    val titleView: TextView
    val descriptionView: TextView
    val container: LinearLayout?
}
