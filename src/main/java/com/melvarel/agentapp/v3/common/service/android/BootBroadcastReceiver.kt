/*
 * Broadcast receiver that, when given a non-null context, logs the action and starts experiment
 * sync on the AgentApplication.
 */
package com.melvarel.agentapp.v3.common.service.android

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melvarel.agentapp.v3.base.AgentApplication

import net.fenvinex.android.architecture.core.ErrorReporter

class BootBroadcastReceiver : BroadcastReceiver() {

  /**
   * The action is never checked, so every delivered broadcast starts the sync; a null intent just
   * logs a null action.
   */
  @SuppressLint("UnsafeProtectedBroadcastReceiver")
  override fun onReceive(context: Context?, intent: Intent?) {
    if (context != null) {
      ErrorReporter.log(TAG, "received action ${intent?.action}")
      (context.applicationContext as? AgentApplication).also {
        it?.startExperimentSync()
      }
    }
  }

  companion object {

    private const val TAG = "VroongBootReceiver"
  }
}
