// Stand-in for the Kakao SDK's KakaoSdk (the Kakao services are not reachable here): keeps the
// app key that the app starts it with.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    lateinit var appKey: String
        private set

    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }
}
