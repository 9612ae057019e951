/*
 * Finds the change-password screen's views under one root view. Each view is looked up by its id
 * only on first access and cached afterwards.
 */
package com.melvarel.agentapp.v3.component.changepassword

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melvarel.agentapp.R

class ChangePasswordViewHolder(private val containerView: View) : ChangePasswordView {
    /**
     * A missing id makes findViewById return null, and the unsafe cast then throws on first
     * access.
     */
    override val submitButton: Button by lazy { containerView.findViewById<View>(R.id.submitButton) as Button }
    /**
     * confirmPasswordInput is bound to the newPasswordConfirmInput id.
     */
    override val confirmPasswordInput: EditText by lazy { containerView.findViewById<View>(R.id.newPasswordConfirmInput) as EditText }
    override val newPasswordInput: EditText by lazy { containerView.findViewById<View>(R.id.newPasswordInput) as EditText }
    override val currentPasswordInput: EditText by lazy { containerView.findViewById<View>(R.id.currentPasswordInput) as EditText }
    override val titleView: TextView by lazy { containerView.findViewById<View>(R.id.newPasswordErrorText) as TextView }
    override val descriptionView: TextView by lazy { containerView.findViewById<View>(R.id.newPasswordConfirmErrorText) as TextView }
    /**
     * Uses a safe cast on the findPasswordButton id, so a missing or non-LinearLayout view yields
     * null, and the fragment then skips its click handler.
     */
    override val container: LinearLayout? by lazy {
        containerView.findViewById<View>(R.id.findPasswordButton) as? LinearLayout
    }
    private val rootLayout by lazy { containerView.findViewById<View>(R.id.rootLayout) as View }
}
