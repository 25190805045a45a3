/*
 * Runs the splash screen: it fetches native ad settings from the server, asks for location
 * permission and then moves on to SetLocationActivity, showing a full-screen ad first when one is
 * ready. The chain starts in onCreate, where the network fetch and the interstitial load begin
 * together. The fetch callback, whether it succeeds or fails, calls requestLocationPermission,
 * which leads to showAdThenNavigate either directly or through the permission result. The
 * interstitialAd field is shared state: the load callback writes it and the polling in
 * showAdThenNavigate reads it. The final navigation happens right away when no ad is ready, or
 * after the ad is dismissed or fails to show.
 */
package com.seltelix.wherewego.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.seltelix.utils.CommonUtil
import com.seltelix.wherewego.R
import com.seltelix.wherewego.data.AdsData
import com.seltelix.wherewego.data.NativeAdsData
import com.seltelix.wherewego.databinding.ActivitySplashBinding
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.retrofit.ApiManager
import com.seltelix.wherewego.util.LayoutUtil
import com.seltelix.wherewego.view.activity.model.SplashModel
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import splitties.toast.UnreliableToastApi
import splitties.toast.createToast
import timber.log.Timber

@UnreliableToastApi
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * The request code ties the permission dialog started in requestLocationPermission to the
     * check in onRequestPermissionsResult.
     */
    companion object {
        @JvmStatic
        private val PERMISSION_REQUEST_CODE = 5999
    }


    lateinit var binding: ActivitySplashBinding

    /**
     * Stays null until the load callback succeeds, so a failed load leaves it null and the poll
     * times out.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These calls start asynchronous work and return at once, so the block does not wait for
        // the network or the ad.
        lifecycleScope.launchWhenCreated {
            loadNativeAds()
            loadInterstitialAd()
            bindSplashData()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if(requestCode == PERMISSION_REQUEST_CODE) {
            // Granting either permission is enough, so coarse allowed with fine denied still
            // proceeds. An empty result, as when the dialog is cancelled, makes any false and
            // shows the toast.
            if(grantResults.any { it == PackageManager.PERMISSION_GRANTED } )
                showAdThenNavigate()
            else createToast(
                this@SplashActivity,
                getString(R.string.err_msg_not_allow_permission_alert),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun requestLocationPermission(){
        if (ContextCompat.checkSelfPermission(
                this@SplashActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)
            // Both fine and coarse location are requested, though the check above looks at fine
            // location alone.
            ActivityCompat.requestPermissions(
                this@SplashActivity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                PERMISSION_REQUEST_CODE
            )

        else{
            showAdThenNavigate()
        }
    }

    private fun showAdThenNavigate(){
        lifecycleScope.launch {
            // The counter is raised before the check, so the loop breaks on the tenth pass after
            // nine delays. That allows at most 9 × 250 = 2250 ms of waiting.
            var counter = 0

            // Wait for the interstitial ad to load, polling every 250 ms, at most 10 times
            async {
                while(interstitialAd == null) {
                    counter++
                    if(counter == 10) break
                    delay(250)
                }
            }.await()

            if(interstitialAd != null)
                // Navigation is not called here; the FullScreenContentCallback set in
                // loadInterstitialAd moves on once the ad closes or fails to show.
                interstitialAd!!.show(this@SplashActivity)
            else navigateToSetLocation()
        }
    }

    private fun navigateToSetLocation() {
        Intent(this@SplashActivity, SetLocationActivity::class.java).apply {
            // The splash is finished after the start, so pressing back from the next screen does
            // not return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun loadInterstitialAd() {
        // When this check is false, no ad is requested, interstitialAd stays null, and
        // showAdThenNavigate navigates after the full poll.
        if (LayoutUtil.checkAppUploadDate())
            InterstitialAd.load(this,
                getString(R.string.admob_fullscreen_key),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        this@SplashActivity.interstitialAd = ad
                        // The callback is attached before any show call, so the screen change is
                        // guaranteed to follow the ad rather than run alongside it.
                        this@SplashActivity.interstitialAd!!.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    navigateToSetLocation()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    Timber.e("onAdFailedToShowFullScreenContent adError = ${adError.message}")
                                    navigateToSetLocation()
                                }
                            }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Timber.e("onAdFailedToLoad adError = ${adError.message}")
                    }
                })
    }

    private fun loadNativeAds(){
        lifecycleScope.launch {
            ApiManager.adsService.getNativeAds().enqueue(object: Callback<NativeAdsData> {
                override fun onResponse(call: Call<NativeAdsData>, response: Response<NativeAdsData>) {
                    // A null body still takes this branch, and each field then falls back to its
                    // default.
                    if (response.isSuccessful) {
                        val result = response.body()
                        Timber.d("onResponse " + response.body())
                        AdsData.apply {
                            AdsData.IS_SHOW = result?.isShow ?: false
                            AdsData.START_DATE = result?.startDate ?: ""
                            AdsData.END_DATE = result?.endDate ?: "-1"
                            AdsData.IMAGE_URL = result?.imageUrl ?: ""
                            AdsData.LINK_URL = result?.linkUrl  ?: ""

                            // END_DATE is parsed as a number and saved under
                            // PREF_NATIVE_ADS_CLOSE. With no end date the default "-1" is stored
                            // as -1L.
                            prefUtil.putLong(PrefKey.PREF_NATIVE_ADS_CLOSE.key, END_DATE.toLong())
                        }
                    }
                    // This runs after any response, successful or not, so the permission step
                    // never waits on ad settings being valid.
                    requestLocationPermission()
                }

                override fun onFailure(call: Call<NativeAdsData>, t: Throwable) {
                    // A network failure skips the AdsData update but still continues the startup
                    // chain.
                    requestLocationPermission()
                }
            })
        }
    }

    private fun bindSplashData() {
        // The version falls back to an empty string when CommonUtil returns null, so the binding
        // always receives a non-null value.
        binding.data =
            SplashModel(
                title = getString(R.string.app_name),
                version = CommonUtil.getApplicationVersion(this@SplashActivity) ?: ""
            )
    }

}
