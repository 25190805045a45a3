/*
 * Sets up process-wide services once, when the application starts. Ads are initialized and muted.
 * Logging is switched on only for debuggable builds. The Kakao SDK is initialized with a key read
 * from resources.
 */
package com.seltelix.wherewego

import android.content.pm.ApplicationInfo
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.kakao.sdk.common.KakaoSdk
import com.seltelix.wherewego.util.TimberDebugTree
import timber.log.Timber

class MyApp : MultiDexApplication()
{
    val logTag = "WWG"
    val defaultLanguage = "KorService"
    val govDataApiKey = "YOUR_GOV_DATA_API_KEY"
    val govApiType = "json"

    var isDebugMode = false
    var lastListViewPosition = 0

    var isEnableShowAds = true

    override fun onCreate()
    {
        super.onCreate()
        MultiDex.install(this)

        MobileAds.initialize(applicationContext)
        MobileAds.setAppMuted(true)

        // 디버그 모드 적용
        AppConfig.loggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // AppConfig.loggable is written just above this check, so any code that reads it after
        // onCreate gets the same answer as this branch.
        if (AppConfig.loggable)
        {
            Timber.plant(TimberDebugTree())
        }

        KakaoSdk.init(this, getString(R.string.kakao_app_key))
    }
}
