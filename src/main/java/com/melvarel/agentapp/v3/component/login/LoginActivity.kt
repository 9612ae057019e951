/*
 * Builds the launch intent for the login screen, a single-fragment activity that hosts
 * LoginFragment with the given LoginArgs and the ACTIVITY_NORMAL theme.
 */
package com.melvarel.agentapp.v3.component.login

import android.content.Context
import android.content.Intent
import app.mvrx.base.SingleFragmentActivity
import com.melvarel.agentapp.v3.base.SingleFragmentDaggerMvRxActivity
import com.melvarel.agentapp.v3.common.model.AppThemeType

class LoginActivity: SingleFragmentDaggerMvRxActivity() {

    companion object LAUNCHER {
        fun createIntent(context: Context, args: LoginArgs, isNewTask: Boolean): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            // With isNewTask, the current task is cleared so login starts a fresh one; otherwise
            // an existing LoginActivity in the task is reused and every activity above it is
            // finished.
            return SingleFragmentActivity
                    .createIntent(intent, LoginFragment::class.java, args)
                    .putExtra(
                            "app_theme_type",
                            AppThemeType.ACTIVITY_NORMAL
                    )
                    .addFlags(
                            if (isNewTask)
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            else
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
        }
    }
}
