/*
 * Broadcast receiver that logs each received action and asks the AgentApplication to refresh its
 * background service; if the application context is some other type, only the log happens.
 */
package com.melvarel.agentapp.v3.common.service.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melvarel.agentapp.v3.base.AgentApplication

import net.fenvinex.android.architecture.core.ErrorReporter

class BatteryStatusChangedReceiver: BroadcastReceiver() {


  override fun onReceive(context: Context, intent: Intent) {
    ErrorReporter.log(TAG, "Received intent action:${intent.action}")
    (context.applicationContext as? AgentApplication).also {
      it?.refreshBackgroundService()
    }
  }

  companion object {
    private const val TAG = "BatteryStatusChanged"
  }
}
