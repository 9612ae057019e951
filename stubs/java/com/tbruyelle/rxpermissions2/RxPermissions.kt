// Stand-in for RxPermissions: asks Android for runtime permissions from a fragment and emits the answers.
// Permissions already held are answered at once; the others are requested through a headless child
// fragment, and their answers come from its onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable

class RxPermissions(private val fragment: Fragment) {

    // One Permission per name, in the order given, then completes.
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val context = fragment.requireContext()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        val asked = if (missing.isEmpty()) emptyMap() else requestFragment().request(missing)
        Observable.concat(permissions.map { asked[it] ?: Observable.just(Permission(it, true)) })
    }

    private fun requestFragment(): RxPermissionsFragment {
        val manager = fragment.childFragmentManager
        (manager.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        return RxPermissionsFragment().also {
            manager.beginTransaction().add(it, TAG).commitNow()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
