/*
 * Answers whether the app may draw over other apps, short-circuiting before API 23, so
 * Settings.canDrawOverlays, added in API 23, is never called on older devices.
 */
package lib.android.common.device.system.overlay.permission

import android.content.Context
import android.os.Build
import android.provider.Settings

object OverlayPermissionChecker {
    /**
     * Drawing over other apps needs the user's grant from Android 6.0 on; earlier it is granted at
     * install.
     */
    fun hasOverlayPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
