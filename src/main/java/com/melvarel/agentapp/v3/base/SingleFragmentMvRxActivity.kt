/*
 * Single-fragment MvRx host that themes itself without Dagger by pulling its config objects from
 * the AgentApplication injector on first use. newIntent builds a launch intent for an MvRxFragment
 * subclass with an optional Parcelable argument and always adds the theme extra that applyTheme
 * reads.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.MenuItem
import app.mvrx.base.MvRxFragment
import app.mvrx.base.SingleFragmentCompatActivity
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig

open class SingleFragmentMvRxActivity : SingleFragmentCompatActivity() {

  /**
   * Lazy, so the application is only cast and queried when applyTheme first needs it; the cast
   * fails if the application class is not AgentApplication.
   */
  private val localConfig: AppPreferences by lazy {
    (application as AgentApplication).injector.localConfig
  }

  private val experimentConfig: ExperimentConfig by lazy {
    (application as AgentApplication).injector.experimentConfig
  }

  override fun applyTheme() {
    super.applyTheme()
    val themeType = intent.getSerializableExtra("app_theme_type") as AppThemeType
    // Applied after super.applyTheme, so this theme takes precedence over any set there.
    setTheme(themeType.getResourceId(localConfig.appTheme, experimentConfig.getMode()))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        finish()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {
    fun <T : MvRxFragment> newIntent(
      context: Context,
      fragment: Class<T>,
      parcelable: Parcelable? = null,
      appThemeType: AppThemeType = AppThemeType.ACTIVITY_NORMAL
    ): Intent =
      SingleFragmentCompatActivity.createIntent(
          // Using a custom Activity class.
          Intent(context, SingleFragmentMvRxActivity::class.java),
          fragment, parcelable
      ).putExtra("app_theme_type", appThemeType)
  }
}
