/*
 * Gives each screen the shared setup it needs. onCreate calls initApp, which caches the MyApp
 * instance and preferences, records the debug flag, and locks the window to portrait with
 * pan-on-keyboard. Subclasses must call super.onCreate before using app or prefUtil, because both
 * are lateinit. The rest are small helpers for HTML text and ad views.
 */
package com.seltelix.wherewego.view.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.seltelix.utils.PreferenceUtil
import com.seltelix.wherewego.MyApp
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.util.StringUtil

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity(){
    lateinit var app: MyApp
    lateinit var prefUtil: PreferenceUtil

    suspend fun fromHtml(html: String?): String = StringUtil.fromHtml(this, html)

    /**
     * Both fromHtml functions would compile to the same JVM signature (String plus Continuation),
     * so this one gets a different JVM name.
     */
    @JvmName("fromHtmlOf")
    suspend fun String?.fromHtml(): String = this@BaseActivity.fromHtml(this)

    /**
     * Every call creates a new AdView.
     */
    fun getAdView(): AdView = AdView(this)

    fun initApp(){
        app = application as MyApp
        prefUtil = PreferenceUtil.getInstance(this, PrefKey.PREF_NAME_KEY.key)
        app.isDebugMode = isDebugMode()
        setupWindow()
    }

    /**
     * Kotlin's infix and binds tighter than !=, so this tests whether the FLAG_DEBUGGABLE bit is
     * set.
     */
    fun isDebugMode(): Boolean = (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)

    @SuppressLint("SourceLockedOrientationActivity")
    fun setupWindow(){
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initApp()
    }
}
