/*
 * Answers whether the app may read location at all, using ContextCompat.checkSelfPermission
 * against PERMISSION_GRANTED; fine location is checked first, and the || stops there when it is
 * granted.
 */
package com.melvarel.agentapp.common.util.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object LocationPermissions {

    /** True when either the fine or the coarse location permission is granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
