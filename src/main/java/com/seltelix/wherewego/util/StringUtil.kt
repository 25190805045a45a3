/*
 * Text helpers for display: null-like values swapped for a default, HTML reduced to plain text off
 * the main thread, meters shown as kilometers, and compact date text dotted.
 */
package com.seltelix.wherewego.util

import android.content.Context
import android.os.Build
import android.text.Html
import com.seltelix.wherewego.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils

object StringUtil {
    /**
     * Any type -> String화 -> "null"/빈 값 체크 -> defaultValue 처리
     */
    fun nvlString(str: Any, defaultValue: String): String {
        // Any object whose text is the literal "null" counts as missing, and defaultIfEmpty also
        // replaces an empty string, so both "null" and "" return defaultValue while " " is kept.
        var value: String? = str.toString()
        if ("null" == value) {
            value = null
        }
        return StringUtils.defaultIfEmpty(value, defaultValue)
    }

    /**
     * HTML 문자열을 일반 텍스트로 변환한다.
     * str이 null이면 map_none_info 문자열을 사용한다.
     */
    suspend fun fromHtml(ctx: Context, str: String?): String {
        return withContext(Dispatchers.IO) {
            // From API 24 onward compact mode is used, which separates block elements with single
            // line breaks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String((str ?: ctx.getString(R.string.map_none_info)).let {
                                    Html.fromHtml(it,
                                        Html.FROM_HTML_MODE_COMPACT).toString()
                                }.toByteArray(charset("UTF-8"))
                )
            } else {
                String(
                    (str ?: ctx.getString(R.string.map_none_info)).let {
                        Html.fromHtml(it).toString()
                    }.toByteArray(charset("UTF-8"))
                )
            }
        }
    }

    fun convertMeterToKm(meter: Int): String {
        val meterConvert = meter * 0.001
        // Keeps three decimals, so 1500 m gives "1.500 km"; the decimal separator follows the
        // device's default locale.
        val meterFormat = String.format("%.3f", meterConvert)
        return "$meterFormat km"
    }

    fun dateString(str: String): String {
        // Expects at least six characters: "12345678" becomes "1234.56.78", while shorter text
        // throws StringIndexOutOfBoundsException.
        val year = str.substring(0, 4)
        val month = str.substring(4, 6)
        val day = str.substring(6)
        return "$year.$month.$day"
    }
}
