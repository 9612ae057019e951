/*
 * Lets code ask an activity which single fragment class it shows.
 */
package net.fenvinex.android.architecture.core

import androidx.fragment.app.Fragment

/**
 * An activity that shows a single fragment, named by its class.
 */
interface FragmentHost {
    val fragmentClass: Class<Fragment>
}
