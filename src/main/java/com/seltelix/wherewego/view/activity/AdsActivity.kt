package com.seltelix.wherewego.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import com.seltelix.wherewego.R
import com.seltelix.wherewego.databinding.ActivityAdsBinding
import com.seltelix.wherewego.util.LayoutUtil
import timber.log.Timber

class AdsActivity : BaseActivity() {

    private val activity = this

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var binding: ActivityAdsBinding
    private lateinit var adViewContainer: FrameLayout

    private lateinit var headerBackButton: ImageView
    private lateinit var headerTitle: TextView

    private fun initViews() {
        // The fields must be assigned before setupWebView and loadAdsPage run, since both read
        // them.
        webView = binding.wvAds
        progressBar = binding.pbAdsUrl
        adViewContainer = binding.adViewContainer

        headerBackButton = findViewById(R.id.iv_header_back)
        headerTitle = findViewById(R.id.tv_header_title)

        setupWebView()
        setupBackButton()
        loadAdsPage()
    }

    fun loadAdsPage() {
        headerTitle.text = getString(R.string.setting_other_ads)
        // adsPath has no leading slash, so adsHeaderUrl must end with one. The companion var is
        // read on every call, so a changed value applies to the next load.
        webView.loadUrl(adsHeaderUrl + adsPath)
    }

    fun setupBackButton(){
        headerBackButton.setOnClickListener { onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        webView.webViewClient = WebClient()
        webView.webChromeClient = WvChromeClient()
        // DOM storage and the JavaScript bridge take effect for the page loaded after this setup.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(AdsScript(), ADS_INTERFACE_NAME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // BaseActivity.onCreate runs initApp here, so app is set before onResume reads
        // app.isEnableShowAds.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ads)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also clears the WebView's disk cache, not only its memory cache.
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
    }

    override fun onResume() {
        super.onResume()

        // Once the container is visible, later resumes skip this, so a banner is requested only
        // while the container is not showing.
        if (app.isEnableShowAds && adViewContainer.visibility != View.VISIBLE) {
            LayoutUtil.loadAds(
                activity, getAdView(),
                getString(R.string.admob_local_ads_banner_key),
                LayoutUtil.getAdViewWidth(activity, windowManager, adViewContainer),
                lifecycle, adViewContainer
            )
        }
    }

    inner class WebClient : WebViewClient(){
        private val intentScheme = "intent://"
        private val marketScheme = "market://"

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onPageFinished(view: WebView?, url: String?) {
            CookieManager.getInstance().flush()
        }

        // Opens intent:// links in the installed app (or its store page) and market:// links in the store.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: android.webkit.WebResourceRequest?
        ): Boolean {
            // The method always returns true, so the WebView never navigates by itself, and every
            // URL goes through one of the branches below.
            val url = request?.url.toString()

            if (url.startsWith(intentScheme)) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    // Only let the parsed intent reach browsable targets.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With no component or selector, the URI cannot name an exact target class, so
                    // Android resolves the intent only by its action, data, categories and
                    // package.
                    intent.component = null
                    intent.selector = null
                    val existPackage = intent.`package`?.let {
                        packageManager.getLaunchIntentForPackage(it)
                    }

                    if (existPackage != null) {
                        startActivity(intent)
                    } else {
                        val marketIntent = Intent(Intent.ACTION_VIEW)
                        marketIntent.data = Uri.parse("market://details?id=" + intent.`package`)
                        startActivity(marketIntent)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else if (url.startsWith(marketScheme)) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else {
                view?.loadUrl(url)
            }

            return true
        }
    }

    inner class WvChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            try {
                // For example, at 40 the bar shows 40. At 100 it becomes INVISIBLE, which keeps
                // its layout space so the page does not shift.
                if (newProgress < 100) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                } else {
                    progressBar.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            super.onProgressChanged(view, newProgress)
        }
    }

    inner class AdsScript {
        @JavascriptInterface
        fun execApp(packageNm: String){
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageNm")
            startActivity(intent)
        }
    }

    companion object{
        const val ADS_HEADER_URL = "https://www.ads-server.example:14080/"
        const val ADS_INTERFACE_NAME = "AppAds"

        // The ads server's address: the tests and the start command point it at the stand-in.
        var adsHeaderUrl = ADS_HEADER_URL
    }

    private val adsPath = "site/ads-app"

}
