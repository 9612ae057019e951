// Stand-in for RxPermissions' RxPermissionsFragment: the headless fragment that asks Android for
// permissions and turns the result into Permission answers.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject

class RxPermissionsFragment : Fragment() {

    private val pending = HashMap<String, AsyncSubject<Permission>>()

    // Answers for the given permissions, after the user has answered the system dialog.
    @Suppress("DEPRECATION")
    internal fun request(permissions: List<String>): Map<String, Observable<Permission>> {
        val toAsk = permissions.filter { it !in pending }
        val answers = permissions.associateWith { pending.getOrPut(it) { AsyncSubject.create() } }
        if (toAsk.isNotEmpty()) requestPermissions(toAsk.toTypedArray(), REQUEST_CODE)
        return answers
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        permissions.forEachIndexed { index, name ->
            val subject = pending.remove(name) ?: return@forEachIndexed
            val granted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            subject.onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
            subject.onComplete()
        }
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}
