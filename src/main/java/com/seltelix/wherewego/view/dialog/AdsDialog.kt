/*
 * Builds an exit-confirmation dialog that fetches one native ad and shows it inside the dialog's
 * ad frame. onCreate inflates the data-bound layout, wires the two buttons and starts the ad
 * request. When an ad arrives, showNativeAd inflates a unified ad layout, binds its views and
 * swaps it into the frame. OK dismisses and then signals the host through the optional handler;
 * cancel only dismisses.
 */
package com.seltelix.wherewego.view.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.seltelix.wherewego.R
import com.seltelix.wherewego.databinding.AdUnifiedBinding
import com.seltelix.wherewego.databinding.DialogAdsBinding
import com.seltelix.wherewego.view.activity.SearchActivity
import timber.log.Timber

/**
 * The exit dialog: a native ad in its frame, OK leaves the app through the exit handler, cancel
 * only closes the dialog.
 */
class AdsDialog(private val mContext: Context) : BaseDialog(mContext) {

    /**
     * Set in onCreate before the buttons are wired and before the ad request starts, so the click
     * handlers and showNativeAd always find it set.
     */
    private lateinit var binding: DialogAdsBinding

    /**
     * Must be set through setExitHandler before OK is tapped, or OK only closes the dialog.
     */
    private var exitHandler: Handler? = null

    fun setExitHandler(exitHandler: Handler) {
        this.exitHandler = exitHandler
    }

    private fun onExitClick(view: View) {
        dismiss()
        // The dismiss comes first either way; when no handler was given, no message goes out and
        // the dialog only closes.
        exitHandler?.sendEmptyMessage(SearchActivity.HD_NORMAL_EXIT)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun loadNativeAd() {
        // The ad unit id comes from a string resource. A failed load is only logged, and the frame
        // keeps whatever the layout put there.
        AdLoader.Builder(mContext, mContext.getString(R.string.admob_native_key))
            .forNativeAd { showNativeAd(it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.e("Native ad failed to load: ${adError.message}")
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun showNativeAd(nativeAd: NativeAd) {
        val adBinding = AdUnifiedBinding.inflate(LayoutInflater.from(mContext))
        adBinding.adView.apply {
            // Registering the child views with the NativeAdView lets the ads library tie headline,
            // body, call-to-action and media taps to this ad.
            headlineView = adBinding.adHeadline
            bodyView = adBinding.adBody
            callToActionView = adBinding.adCallToAction
            mediaView = adBinding.adMedia
        }
        adBinding.adHeadline.text = nativeAd.headline
        adBinding.adBody.text = nativeAd.body
        adBinding.adCallToAction.text = nativeAd.callToAction
        // The ad is attached only after its views are registered and filled in.
        adBinding.adView.setNativeAd(nativeAd)

        // Clearing the frame first means a second delivered ad replaces the first instead of
        // stacking under it.
        binding.adFrame.removeAllViews()
        binding.adFrame.addView(adBinding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_ads, null, false)
        // Hands the dialog to the layout's dialogAds binding variable.
        binding.dialogAds = this
        setContentView(binding.root)

        binding.btnExitOk.setOnClickListener { onExitClick(it) }
        binding.btnExitCancel.setOnClickListener { onCancelClick(it) }
        loadNativeAd()
    }
}
