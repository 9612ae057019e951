/*
 * Entry activity that hosts SplashFragment, passing it the launching intent's data URI.
 * createIntent builds an intent that starts it as the root of a fresh task. On API 24 and above,
 * each launch also sends whether the app opened in multi-window mode.
 */
package com.melvarel.agentapp.v3.component.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.melvarel.agentapp.v3.common.service.MultiWindowEvent
import net.fenvinex.android.architecture.core.BaseActivity

class SplashActivity : BaseActivity()  {
    companion object {
        /**
         * NEW_TASK with CLEAR_TASK removes any existing activities from the task so the splash
         * becomes its root; a non-null uri is attached as the intent data.
         */
        @JvmStatic fun createIntent(context: Context, uri: Uri? = null): Intent {
            return Intent(context, SplashActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .also {
                        i -> uri?.let { i.data = it } }
        }
    }
    // region fun
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appLaunchIntent = getIntent()

        // A launcher MAIN intent arriving while another activity already sits below this one in
        // the task; finish closes this splash instance.
        if (!isTaskRoot
            && appLaunchIntent != null && appLaunchIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && appLaunchIntent.action != null && appLaunchIntent.action == Intent.ACTION_MAIN) {
            finish()
        }

        // The intent's data URI, or null, is handed to SplashFragment, which fills the whole
        // content area.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, SplashFragment.newInstance(appLaunchIntent.data))
            .commit()

        // isInMultiWindowMode exists only from API 24, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MultiWindowEvent.AppLaunch(isInMultiWindowMode).send()
        }
    }
    // endregion
}
