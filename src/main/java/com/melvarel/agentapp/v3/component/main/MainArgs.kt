/*
 * Parcelable arguments for the main screen: the fragment class to host as its child, that child's
 * own Parcelable arguments, and whether the screen was opened from the splash.
 */
package com.melvarel.agentapp.v3.component.main

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioArgs
import mivirio.selector.MiviRioSelectorFragment
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainArgs(
        val child: ChildArgs = ChildArgs(
                fragmentClass = MiviRioSelectorFragment::class.java,
                childArgs = MiviRioArgs()),
        val fromSplash: Boolean = false
) : Parcelable {

    @Parcelize
    data class ChildArgs(
        val fragmentClass: Class<out Fragment>,
        val childArgs: Parcelable? = null
    ) : Parcelable {

        override fun toString(): String = "Child(fragmentClass=$fragmentClass, childArgs=$childArgs)"
    }
}
