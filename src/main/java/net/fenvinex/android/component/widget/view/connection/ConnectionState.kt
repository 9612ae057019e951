package net.fenvinex.android.component.widget.view.connection

import net.fenvinex.android.component.widget.view.ConnectivityIndicator

/**
 * The states a ConnectivityIndicator shows: hidden, loading, or offline with a retry.
 */
typealias ConnectionState = ConnectivityIndicator.State
