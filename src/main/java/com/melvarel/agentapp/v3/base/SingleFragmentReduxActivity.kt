/*
 * Host activity for any androidx Fragment built on the Redux NavigableFragmentActivity, with the
 * same theming and Up handling as the MvRx variant. Config comes lazily from the AgentApplication
 * injector. newIntent tags the intent with an AppThemeType, ACTIVITY_NORMAL by default, which
 * applyTheme casts back without a null check.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import net.fenvinex.android.architecture.redux.NavigableFragmentActivity

open class SingleFragmentReduxActivity : NavigableFragmentActivity() {

  private val localConfig: AppPreferences by lazy {
    (application as AgentApplication).injector.localConfig
  }

  private val experimentConfig: ExperimentConfig by lazy {
    (application as AgentApplication).injector.experimentConfig
  }

  override fun applyTheme() {
    super.applyTheme()
    // A launch intent built without this extra makes the cast throw, so start this activity
    // through newIntent.
    val themeType = intent.getSerializableExtra("app_theme_type") as AppThemeType
    setTheme(themeType.getResourceId(localConfig.appTheme, experimentConfig.getMode()))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Up finishes the activity outright instead of dispatching a back press.
        finish()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {
    fun <T : Fragment> newIntent(
      context: Context,
      fragment: Class<T>,
      parcelable: Parcelable? = null,
      appThemeType: AppThemeType = AppThemeType.ACTIVITY_NORMAL
    ): Intent =
      NavigableFragmentActivity.createIntent(
          // Using a custom Activity class.
          Intent(context, SingleFragmentReduxActivity::class.java),
          fragment, parcelable
      ).putExtra("app_theme_type", appThemeType)
  }
}
