/*
 * Truncates the value to an integer, runs its digits through fromHtml, then StringUtil.dateString.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.util.StringUtil

class DateTextLoader(
    private val activity: DetailActivity,
    private val value: Double
) {
    suspend fun load(): String =
        StringUtil.dateString(activity.fromHtml(value.toInt().toString()))
}
