/*
 * Gathers screen helpers: opening an activity, dp and random-number arithmetic, adaptive banner
 * sizing and loading, date text, and a loading spinner that locks touch input. loadAds ties a
 * banner to a container and to a lifecycle. showLoadingProgress and hideLoadingProgress must be
 * called in pairs, since only the latter clears the touch lock.
 */
package com.seltelix.wherewego.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.seltelix.utils.CommonUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt
import timber.log.Timber

object LayoutUtil {
    fun startNextActivity(context: Context, cls: Class<*>) {
        val intent = Intent(context, cls)
        // If an instance of cls is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    fun getRandomNumber(max: Int, min: Int): Int {
        // With max 10 and min 5, Math.random() times 5 plus 5 lies in [5, 10) and truncates to 5
        // through 9, so max itself is never returned.
        return (Math.random() * (max - min) + min).toInt()
    }

    fun loadAds(ctx: Context, admobBanner: AdView, adUnitId: String, adSize: AdSize, lifecycle: Lifecycle, adContainer: FrameLayout) {
        // A container that holds a banner, shown or still without an ad, keeps it: a screen that
        // resumes adds no other banner and no other observer.
        if (adContainer.childCount > 0) return
        admobBanner.adUnitId = adUnitId
        admobBanner.adSize = adSize
        adContainer.addView(admobBanner)
        // Without a network the banner is still added and its observer still registered, but no
        // request is made, so the container keeps whatever visibility it had.
        if (CommonUtil.isEnableNetwork(ctx)) {
            val adRequest = AdRequest.Builder().build()
            admobBanner.loadAd(adRequest)
            admobBanner.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The container is revealed only after a successful load, so a failed request
                    // leaves it as the layout set it.
                    adContainer.visibility = View.VISIBLE
                }
            }
        }
        // Forwards the owner's resume, pause and destroy to the banner, so it stops work while
        // hidden and releases itself along with the screen.
        lifecycle.addObserver(object: LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                admobBanner.resume()
            }
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                admobBanner.pause()
            }
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                admobBanner.destroy()
            }
        })
    }

    fun getAdViewWidth(ctx: Context, wm: WindowManager, adViewContainer: FrameLayout): AdSize {
        val outMetrics: DisplayMetrics? = wm.defaultDisplay?.let {
            DisplayMetrics().apply {
                it.getMetrics(this)
            }
        }
        val density = outMetrics?.density
        var adWidthPixels = adViewContainer.width.toFloat()
        // A container that has not yet been laid out reports width 0, so the full display width is
        // used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics!!.widthPixels.toFloat()
        }
        // Converts pixels to dp for the adaptive size: 1080 px at density 2.625 gives 411 dp.
        val adWidth = (adWidthPixels / density!!).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth)
    }

    @SuppressLint("SimpleDateFormat")
    fun getDate(): String {
        val calendar = Calendar.getInstance()
        val sdfString = "yyyyMMdd"
        return SimpleDateFormat(sdfString).format(calendar.time)
    }

    fun getCurrentLocale(ctx: Context) {
        val mLocale = ctx.applicationContext.resources.configuration.locale
        val country = ctx.applicationContext.resources.configuration.locale.displayCountry
        val countryCode = ctx.applicationContext.resources.configuration.locale.country
        val language = ctx.applicationContext.resources.configuration.locale.language
    }

    /**
     * 오늘이 2021.06.29 또는 2021.06.30이면 false를 반환한다.
     */
    fun checkAppUploadDate(): Boolean {
        if (getDate() == "20210629"
            || getDate() == "20210630") { return false }
        return true
    }

    fun showLoadingProgress(pbLoading: SpinKitView, act: Activity) {
        try {
            pbLoading.visibility = View.VISIBLE
            // Blocks touches to the whole window while the spinner shows; hideLoadingProgress
            // clears this flag.
            act.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun hideLoadingProgress(pbLoading: SpinKitView, act: Activity) {
        try {
            pbLoading.visibility = View.GONE
            act.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
