package com.melvarel.agentapp.v3.component.main

// Callback handed to AuthRequiredService; forwards to the activity once auth is ready.
internal class MainActivityAuthRequiredRef(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = activity.onAuthRequiredReady()

    /**
     * Named alias for invoke(), for callers that prefer an explicit method call.
     */
    fun callOnAuthRequiredReady() {
        invoke()
    }
}
