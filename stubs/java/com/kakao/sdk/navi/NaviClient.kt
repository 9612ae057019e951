// Stand-in for the Kakao SDK's NaviClient: checks whether Kakao Navi is installed and builds the intent that
// starts it with a destination (the kakaonavi-sdk://navigate link, signed with the app key).
package com.kakao.sdk.navi

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption

class NaviClient private constructor() {

    // True when the Kakao Navi app is on the device and enabled.
    fun isKakaoNaviInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(NAVI_PACKAGE, 0).applicationInfo?.enabled ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun navigateIntent(destination: Location, option: NaviOption? = null): Intent {
        val uri = Uri.Builder()
            .scheme("kakaonavi-sdk")
            .authority("navigate")
            .appendQueryParameter("appkey", KakaoSdk.appKey)
            .appendQueryParameter("name", destination.name)
            .appendQueryParameter("x", destination.x)
            .appendQueryParameter("y", destination.y)
            .apply {
                option?.coordType?.let { appendQueryParameter("coord_type", it.name) }
                option?.vehicleType?.let { appendQueryParameter("vehicle_type", it.name) }
                option?.rpOption?.let { appendQueryParameter("rpoption", it.name) }
            }
            .build()
        return Intent(Intent.ACTION_VIEW, uri).setPackage(NAVI_PACKAGE)
    }

    companion object {
        private const val NAVI_PACKAGE = "com.locnall.KimGiSa"

        @JvmStatic
        val instance: NaviClient by lazy { NaviClient() }
    }
}
