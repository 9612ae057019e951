/*
 * Runs the driver license flow in a single activity by swapping full-window fragments: the guide
 * on start, then the camera and the registration screen when showCamera and showRegistration are
 * called. Each swap is pushed onto the back stack, so back and the up button pop one step at a
 * time, and going back from the first fragment closes the activity. finishWithResult launches an
 * optional follow-up route stored in the intent and returns a certification to the caller if one
 * is given. The theme comes from injected preferences and the experiment mode.
 */
package com.melvarel.agentapp.v3.component.driverlicense

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.component.driverlicense.camera.DriverLicenseCameraFragment
import com.melvarel.agentapp.v3.component.driverlicense.detail.DriverLicenseGuideFragment
import com.melvarel.agentapp.v3.component.driverlicense.registration.DriverLicenseRegistrationFragment
import javax.inject.Inject
import net.fenvinex.android.architecture.core.BaseActivity
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

class DriverLicenseRegistrationActivity : BaseActivity() {

    companion object {

        /**
         * The extra key must match the one finishWithResult reads back.
         */
        fun createIntent(context: Context, next: Route?): Intent =
            Intent(context, DriverLicenseRegistrationActivity::class.java)
                .putExtra("next_navigation", next)
    }

    @Inject lateinit var localConfig: AppPreferences
    @Inject lateinit var experimentConfig: ExperimentConfig
    @Inject lateinit var appService: AccountManager

    override fun applyTheme() {
        super.applyTheme()
        // Applied after the base theme, so this theme overrides it.
        AppThemeType.ACTIVITY_NORMAL.getResourceId(localConfig.appTheme, experimentConfig.getMode())
            .let(::setTheme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guide becomes the first back-stack entry, which handleBack treats as the root.
        replaceFragment(DriverLicenseGuideFragment.newInstance())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            handleBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onBackPressed() {
        handleBack()
    }

    fun showCamera() {
        replaceFragment(DriverLicenseCameraFragment.create())
    }

    fun showRegistration(result: DriverLicenseDetectionResult) {
        replaceFragment(DriverLicenseRegistrationFragment.newInstance(result))
    }

    fun finishWithResult(dto: AgentDriverLicenseCertificationDto? = null) {
        // as? gives null for a missing or non-Route extra, and then nothing is launched.
        val next = intent.getSerializableExtra("next_navigation") as? Route
        next?.let {
            ActivityNavigator.createIntents(this, it)
                .run(::startActivities)
        }
        // With no dto, no result is set, so the caller receives the default RESULT_CANCELED.
        dto?.let {
            setResult(Activity.RESULT_OK, Intent().putExtra("certification", it))
        }
        finish()
    }

    fun handleBack() {
        // With one entry, popping would leave the content empty, so the activity finishes instead.
        // For example, guide then camera gives two entries, and back returns to the guide.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            // Fragments fill the window's content view, so the activity needs no layout of its
            // own.
            replace(android.R.id.content, fragment)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Every screen is added to the back stack, including the first one, which is what lets
            // handleBack count entries.
            addToBackStack(null)
            commit()
        }
    }
}
