/*
 * Completion callback for the touch subscription; all work happens in the stream's side effects.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
    }
}
