/*
 * Converts between date text and Date values and shifts dates by calendar fields, with addDate
 * chaining parse, shift and format so the result keeps the input's pattern. Each formatting call
 * creates its own SimpleDateFormat, so no formatter is shared across threads.
 */
package com.seltelix.wherewego.util

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * 특정 날짜에 날짜를 주어진 만큼 더하거나 뺀다.
     * @param date 날짜
     * @param dateType 종류(Date, Month, Year....)
     * @param value 주어진 만큼(ex:-1 -> 하루 전날, 1 -> 하루 후)
     */
    fun addToDate(date: Date, dateType: Int, value: Int): Date {
        // Calendar.add carries overflow into larger fields: adding 1 with Calendar.DATE to the
        // last day of a month yields the first day of the next month.
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(dateType, value)
        return cal.time
    }

    /**
     * 특정 날짜에 날짜를 주어진 만큼 더하거나 뺀다.
     * 형식은 기존 날짜의 포맷으로 받은 값, 리턴 값도 기존 날짜 포맷으로
     * @param date 날짜
     * @param format 날짜 포맷
     * @param dateType 종류(Date, Month, Year....)
     * @param value 주어진 만큼(ex:-1 -> 하루 전날, 1 -> 하루 후)
     */
    @Throws(ParseException::class)
    fun addDate(date: String, format: String, dateType: Int, value: Int): String {
        // A text that does not match format throws ParseException from the parse step, before any
        // shift happens.
        return getDateToString(addToDate(getStringToDate(date, format), dateType, value), format)
    }
    /**
     * 현재 날짜와 시각을 주어진 형식의 문자열로 얻어오는 메소드
     *
     * @param type SimpleDateFormat 날짜 표현 형식 ex)yyyyMMdd , HHmmss
     * @return String 형식에 맞춰 변환된 현재 날짜와 시각
     */
    fun getDataTime(type: String): String {
        val calendar = Calendar.getInstance()
        val koreanSet = Locale("KOREAN", "KOREA")
        return SimpleDateFormat(type, koreanSet).format(calendar.time)
    }

    /**
     * 날짜 형식의 String을 Date Type으로 만들어주는 메소드
     *
     * @param dateTxt 변환할 String값
     * @param format 변환시 날짜 표현 형식 ex)yyyyMMdd , yyyy.MM.dd
     * @return Date 변환된 date type
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun getStringToDate(dateTxt: String, format: String): Date {
        // The formatter is lenient by default, so a month field of 13 rolls into the following
        // year instead of failing.
        val sdFormat = SimpleDateFormat(format)
        return sdFormat.parse(dateTxt)
    }

    /**
     * Date Type을 날짜 형식의 String으로 만들어주는 메소드
     *
     * @param d 변환할 Date값
     * @param format 변환시 날짜 표현 형식 ex)yyyyMMdd , yyyy.MM.dd
     * @return String 변환된 날짜 type
     */
    @SuppressLint("SimpleDateFormat")
    fun getDateToString(d: Date?, format: String): String {
        if (d == null) return ""
        val sdFormat = SimpleDateFormat(format)
        return sdFormat.format(d)
    }
}
