/*
 * Bridges a named callback onto a Kotlin function type, so a listener object can be passed where a
 * () -> Unit is expected.
 */
package net.fenvinex.android.component.widget.view.connection

/**
 * Called when the offline indicator is tapped; assignable to ConnectivityIndicator.refreshListener.
 */
interface RefreshListener : () -> Unit {
    fun onRefresh()

    /**
     * Calling the listener as a function runs onRefresh and nothing else.
     */
    override fun invoke() {
        onRefresh()
    }
}
