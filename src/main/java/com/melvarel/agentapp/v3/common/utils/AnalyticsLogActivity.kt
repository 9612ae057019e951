/*
 * Short-lived activity that sends the parceled analytics events from its intent, then launches the
 * wrapped intent and finishes as soon as it pauses. createIntent builds the launching intent with
 * NO_HISTORY and NO_ANIMATION, so the activity stays off the back stack and shows no transition.
 */
package com.melvarel.agentapp.v3.common.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AnalyticsLogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each array element is cast back to Analytics.Event; if the extra is absent, nothing is
        // sent.
        intent.getParcelableArrayExtra("events")?.forEach { (it as Analytics.Event).send() }

        startActivity(intent.getParcelableExtra("wrapped"))
    }

    override fun onPause() {
        super.onPause()

        overridePendingTransition(0, 0) // no transition/animation
        // Finishing in onPause closes this activity once the wrapped activity covers it.
        finish()
    }

    companion object {
        fun createIntent(context: Context, wrapped: Intent, vararg events: Analytics.Event): Intent {
            return Intent(context, AnalyticsLogActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("wrapped", wrapped)
                .putExtra("events", events)
        }
    }
}
