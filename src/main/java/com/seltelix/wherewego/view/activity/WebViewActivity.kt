/*
 * Shows a web search for a destination title inside an embedded WebView. onCreate binds the
 * layout, reads the title from the intent (which also configures the WebView and its clients),
 * wires the back icon, then starts a coroutine that URL-encodes the title and loads it on one of
 * two search engines. WebClient keeps links inside the view, shows a loading indicator while pages
 * load and records the first URL it intercepts. Back presses walk history until that URL or the
 * start, then clear WebView data and leave with a slide animation.
 */
package com.seltelix.wherewego.view.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.seltelix.utils.CommonUtil
import com.seltelix.wherewego.R
import com.seltelix.wherewego.databinding.ActivityWebViewBinding
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.view.activity.model.WebViewModel

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * Both base URLs end in an open query parameter, so the encoded title is appended
         * directly.
         */
        const val GOOGLE_SEARCH_URL = "https://www.google.com/search?q="
        const val NAVER_SEARCH_URL = "https://m.search.naver.com/search.naver?sm=mtp_hty.top&where=m&query="
    }

    lateinit var binding: ActivityWebViewBinding

    lateinit var webView: WebView

    /**
     * Search term and data-bound page title; readTitleFromIntent falls back to the app name when
     * the extra is missing or empty.
     */
    var destTitle: String = ""

    // First URL routed through the client; going back to it leaves the screen.
    var firstUrl: String = ""

    override fun onBackPressed() {

        // Pages before firstUrl are skipped. For example, if the first intercepted URL is link A
        // and the user then opens B, back from B returns to A and back from A exits.
        if (webView.canGoBack()) {
            if (firstUrl == webView.url) {
                exitWebView()
            } else {
                webView.goBack()
            }
        } else {
            exitWebView()
        }
    }

    /**
     * Wipes the WebView's cache (disk files included), history and form data, then finishes
     * through the default back handling with a left-to-right slide.
     */
    fun exitWebView() {
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
        super.onBackPressed()
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    inner class WebClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            CommonUtil.hideLoadingProgress(binding.pbLoading, this@WebViewActivity)
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            CommonUtil.showLoadingProgress(binding.pbLoading, this@WebViewActivity)
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Loading each URL here and returning true keeps navigation in this WebView rather than
         * handing it to another app. A null url is still reported as handled, and nothing loads.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let {
                Timber.d("WebView shouldOverrideUrlLoading [$url]")
                if (TextUtils.isEmpty(firstUrl)) {
                    firstUrl = it
                }
                view!!.loadUrl(url)
            }
            return true
        }
    }

    inner class ChromClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        // Must run before loadSearchUrl or onBackPressed, because both use the lateinit webView.
        webView = binding.mWebview
        binding.mWebview.webViewClient = WebClient()
        binding.mWebview.webChromeClient = ChromClient()
        binding.mWebview.settings.javaScriptEnabled = true
        binding.mWebview.settings.domStorageEnabled = true
    }

    fun readTitleFromIntent() {
        destTitle = StringUtils.defaultIfEmpty(
            intent.getStringExtra(IntentKey.INTENT_DEST_TITLE.key),
            getString(R.string.app_name)
        ) ?: ""
        initWebView()
    }

    fun loadSearchUrl() {
        binding.data = WebViewModel(destTitle)

        lifecycleScope.launch {
            try {
                // Encoding runs on the IO dispatcher. For example, "Seoul Tower" becomes
                // "Seoul+Tower".
                val encodedTitle = async(Dispatchers.IO) {
                    URLEncoder.encode(destTitle, "utf-8")
                }

                // Naver is chosen only when the app language equals the api_lang resource; every
                // other language uses Google.
                val searchUrl = if (app.defaultLanguage == getString(R.string.api_lang)) {
                    NAVER_SEARCH_URL
                } else {
                    GOOGLE_SEARCH_URL
                }

                // await resumes in lifecycleScope on the main thread, so loadUrl is called on the
                // UI thread as WebView requires.
                webView.loadUrl(searchUrl + encodedTitle.await())

            } catch (e: UnsupportedEncodingException) {
                Timber.e(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        // Also creates the WebView setup, so it must come before loadSearchUrl.
        readTitleFromIntent()
        setupBackButton()
        loadSearchUrl()
    }

    fun setupBackButton() {
        binding.ivBack.setOnClickListener {
            handleBackClick(it)
        }
    }

    /**
     * The clicked view is ignored; the icon exits at once, without walking web history.
     */
    fun handleBackClick(view: View) {
        exitWebView()
    }


}
