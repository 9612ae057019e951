/*
 * Adapts a Kotlin lambda to Runnable, so each run call invokes the action.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

internal class InvokeRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
