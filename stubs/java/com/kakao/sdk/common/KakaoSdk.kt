// Stand-in for the Kakao SDK's KakaoSdk: keeps the app key the other Kakao SDK parts send with their calls.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    lateinit var appKey: String
        private set

    @JvmStatic
    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }
}
