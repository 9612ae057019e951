/*
 * Shows the forced password-change form, choosing its header and body text from the renewal status
 * in PasswordChangeRequiredArgs. Lifecycle order: onCreate tracks a screen carrying that status,
 * onCreateView inflates the layout, onViewCreated passes the view to the inherited bindView, and
 * onActivityCreated fills in the texts. Only NEW and EXPIRED can be shown; UNNECESSARY throws
 * IllegalArgumentException.
 */
package com.melvarel.agentapp.v3.component.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.args
import com.melvarel.agentapp.R
import app.ui.binding.PasswordFormBinding
import com.melvarel.agentapp.v3.common.service.AppScreen
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto

class PasswordChangeRequiredFragment : ChangePasswordFragment() {

    private val binding by viewBinding(PasswordFormBinding::bind)
    /**
     * Read from the fragment's arguments, so the fragment must be created with a
     * PasswordChangeRequiredArgs already set.
     */
    private val args: PasswordChangeRequiredArgs by args()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The when must cover every enum constant, so UNNECESSARY is handled by throwing; callers
        // must not open this screen with that status.
        binding.headerText.setText(when (args.status) {
            PasswordRenewalStatusDto.NEW -> R.string.password_change_required_new_title
            PasswordRenewalStatusDto.EXPIRED -> R.string.password_change_required_expire_title
            PasswordRenewalStatusDto.UNNECESSARY -> throw IllegalArgumentException("Unnecessary type not supported")
        })

        binding.bodyText.setText(when (args.status) {
            PasswordRenewalStatusDto.NEW -> R.string.password_change_required_new_desc
            PasswordRenewalStatusDto.EXPIRED -> R.string.password_change_required_expire_desc
            PasswordRenewalStatusDto.UNNECESSARY -> throw IllegalArgumentException("Unnecessary type not supported")
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_password_change_required, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateToNext()
    }

    private fun navigateToNext() {
        // The status is read here in onCreate, which is another reason the arguments must be set
        // before the fragment is added.
        AppScreen.PasswordRenewalScreen(args.status).trackWithFragmentLifecycle(this)
    }
}
