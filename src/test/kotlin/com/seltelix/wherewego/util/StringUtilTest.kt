/*
 * Checks StringUtil's display formatting under Robolectric, which supplies the application context
 * that fromHtml needs for its fallback string.
 */
package com.seltelix.wherewego.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.seltelix.wherewego.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun metresAreShownAsKilometresAndDatesWithDots() {
        assertEquals("1.234 km", StringUtil.convertMeterToKm(1234))
        // Negative metres keep their sign: -1 becomes -0.001 km, with the same three decimals that
        // 1234 gets.
        assertEquals("-0.001 km", StringUtil.convertMeterToKm(-1))
        assertEquals("2024.01.05", StringUtil.dateString("20240105"))
    }

    @Test
    fun htmlBecomesTextAndNullTheNoInfoText() = runBlocking {
        // Tags are dropped and the &amp; entity becomes a plain ampersand. A null input gives the
        // map_none_info string.
        assertEquals("A & B", StringUtil.fromHtml(context, "<b>A</b> &amp; B"))
        assertEquals(context.getString(R.string.map_none_info), StringUtil.fromHtml(context, null))
    }

    @Test
    fun nullTextFallsBackToTheDefault() {
        // The literal text null counts as missing, and non-string values come back as their text.
        assertEquals("-", StringUtil.nvlString("null", "-"))
        assertEquals("3", StringUtil.nvlString(3, "-"))
    }
}
