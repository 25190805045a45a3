/*
 * Stateless Android helpers for the clipboard, the app version and signing-key hash, operator and
 * phone-number lookup, the soft keyboard, a touch-blocking loading overlay, a connectivity check
 * and colored spans. Each helper fetches its system service from the passed Context on every call
 * and keeps no state. The only shared state is the global log object, whose tag is set when this
 * object initializes. Telephony helpers log failures and return a fallback string, while the
 * package lookups let NameNotFoundException propagate.
 */
package com.seltelix.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import java.security.MessageDigest

object CommonUtil {

    init {
        // Runs once, on first access to CommonUtil; because log is a single global object, this
        // replaces any tag set earlier for every caller.
        log.tag = "utils"
    }

    /**
     * Only IllegalStateException is turned into false; other exceptions propagate.
     */
    fun copyToClipBoard(ctx: Context, str: String): Boolean {
        try {
            val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", str)
            clipboard.setPrimaryClip(clip)
            return true
        } catch (e: java.lang.IllegalStateException) {
            return false
        }
    }

    /**
     * NameNotFoundException is not caught here, and versionName can be null, hence the nullable
     * return.
     */
    fun getApplicationVersion(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    // Base64 SHA digest of the first signing certificate that can be hashed
    @Throws(PackageManager.NameNotFoundException::class)
    fun getHashKey(context: Context): String {
        val packageInfo =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        // Signatures are tried in order and the first that digests is returned; if every one
        // fails, or packageInfo is null, the result is an empty string.
        packageInfo?.let { info ->
            val signatureList = (0 until info.signatures.size).map { info.signatures[it] }
            signatureList.forEach {
                val md: MessageDigest
                try {
                    md = MessageDigest.getInstance("SHA")
                    md.update(it.toByteArray())
                    return Base64.encodeToString(md.digest(), Base64.NO_WRAP)
                } catch (e: Exception) {
                    log.warn("Unbale to get MessageDigest. signature=$it")
                }

            }
        }
        return ""
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getNetworkOpr(context: Context): String {
        // Any exception while reading the name is logged and yields "UNKNOWN".
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
            try {
                this.networkOperatorName
            } catch (e: Exception) {
                log.exception(e)
                "UNKNOWN"
            }
        }
    }

    // Maps Korean SIM operator codes (MCC + MNC) to carrier names
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getNetworkOprKor(context: Context): String {
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
            try {
                val networkNm = this.simOperator
                // Example: "45006" gives "LG"; an unlisted code is returned unchanged.
                when (networkNm) {
                    "45002", "45004", "45007", "45008" -> "KT"
                    "45006" -> "LG"
                    "45005", "45012" -> "SKT"
                    else -> networkNm
                }
            } catch (e: Exception) {
                log.exception(e)
                "UNKNOWN"
            }
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getPhoneNumber(context: Context): String {
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
            try {
                // Yields an empty string when the read throws, e.g. a SecurityException without
                // the permission suppressed above.
                this.line1Number
            } catch (e: Exception) {
                log.exception(e)
                ""
            }
        }
    }

    fun hideEtKeyboard(context: Context, et: EditText) {
        val imgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imgr.hideSoftInputFromWindow(et.windowToken, 0)
    }

    /**
     * Must follow each showLoadingProgress, or the window keeps ignoring all touches.
     */
    fun hideLoadingProgress(pbLoading: ProgressBar, act: Activity) {
        try {
            pbLoading.visibility = View.GONE
            act.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            log.exception(e)
        }
    }

    @SuppressLint("MissingPermission")
    fun isEnableNetwork(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetworkInfo
        // Only Wi-Fi and mobile count; another type such as Ethernet, or no active network, gives
        // false.
        return (activeNetwork != null && (activeNetwork.type == ConnectivityManager.TYPE_WIFI
                || activeNetwork.type == ConnectivityManager.TYPE_MOBILE))
    }

    fun showEtKeyboard(context: Context, et: EditText) {
        val imgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imgr.showSoftInput(et, InputMethodManager.SHOW_FORCED)
    }

    /**
     * FLAG_NOT_TOUCHABLE stops the window's views from getting touches while loading; failures are
     * logged, not thrown.
     */
    fun showLoadingProgress(pbLoading: ProgressBar, act: Activity) {
        try {
            pbLoading.visibility = View.VISIBLE
            act.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } catch (e: Exception) {
            log.exception(e)
        }
    }

    /**
     * Colors chars from start (inclusive) to end (exclusive), e.g. "Hello" with 0 and 2 colors
     * "He"; EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored, and out-of-range
     * indices make setSpan throw.
     */
    fun spanTextColor(
        context: Context,
        text: String,
        colorId: Int,
        start: Int,
        end: Int
    ): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        colorId
                    )
                ),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

}
