/*
 * A single check of the CAMERA runtime permission through ContextCompat; @JvmStatic lets Java call
 * CameraPermissionChecker.isGranted(context) without going through INSTANCE.
 */
package com.melvarel.agentapp.util.permission.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object CameraPermissionChecker {

    @JvmStatic
    fun isGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
