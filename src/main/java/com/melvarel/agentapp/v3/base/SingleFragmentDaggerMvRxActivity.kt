/*
 * Dagger-injected host activity that shows a single fragment. It picks its theme from an intent
 * extra combined with the stored theme preference and the experiment mode. newIntent builds the
 * launch intent and always adds the theme extra that applyTheme later reads.
 */
package com.melvarel.agentapp.v3.base

import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.MenuItem
import app.mvrx.base.SingleFragmentActivity
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig

open class SingleFragmentDaggerMvRxActivity : SingleFragmentActivity() {

  /**
   * Must be injected before applyTheme runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var localConfig: AppPreferences
  @Inject
  lateinit var experimentConfig: ExperimentConfig

  override fun applyTheme() {
    super.applyTheme()
    // The non-null cast requires the starting intent to carry an AppThemeType under this key;
    // newIntent always adds it, defaulting to ACTIVITY_NORMAL.
    val themeType = intent.getSerializableExtra("app_theme_type") as AppThemeType
    setTheme(themeType.getResourceId(localConfig.appTheme, experimentConfig.getMode()))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Up goes through the back-press dispatcher instead of finishing the activity.
      android.R.id.home -> {
        onBackPressedDispatcher.onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {
    fun <T> newIntent(
      context: Context,
      fragment: Class<T>,
      parcelable: Parcelable? = null,
      appThemeType: AppThemeType = AppThemeType.ACTIVITY_NORMAL
    ): Intent =
      SingleFragmentActivity.createIntent(
          // Using a custom Activity class.
          Intent(context, SingleFragmentDaggerMvRxActivity::class.java),
          fragment, parcelable
      ).putExtra("app_theme_type", appThemeType)
  }
}
