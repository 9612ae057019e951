// Stand-in for RxPermissions' Permission: the answer for one permission.
package com.tbruyelle.rxpermissions2

data class Permission(
    val name: String,
    val granted: Boolean,
    // False after a denial with "don't ask again": only the app settings can grant it then.
    val shouldShowRequestPermissionRationale: Boolean = false
)
