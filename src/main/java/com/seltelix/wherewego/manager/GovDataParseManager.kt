/*
 * Pulls values out of a JSON reply nested under response, with header and body inside. Each method
 * reparses the whole string with a new Gson into untyped maps and descends by casting, so a
 * missing level or another shape throws to the caller.
 */
package com.seltelix.wherewego.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import timber.log.Timber

class GovDataParseManager {

    private val type = object : TypeToken<Map<*, *>>() {}.type

    companion object {
        @Volatile
        private var instance: GovDataParseManager? = null
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: GovDataParseManager().also { instance = it }
            }
    }

    fun parseGovApiGetResCode(data: String): String {
        val header =
            (Gson().fromJson<Map<*, *>>(data, type)["response"] as Map<*, *>)["header"] as Map<*, *>
        // Only a missing or non-string resultCode yields "30"; the lookup that reaches header is
        // not guarded.
        return try {
            header["resultCode"] as String
        } catch (e: Exception) {
            Timber.e(e)
            "30"
        }
    }

    fun parseGovApiItemData(data: String) =
        (((Gson().fromJson<Map<*, *>>(data, type)["response"] as Map<*, *>)["body"] as Map<*, *>)["items"] as Map<*, *>)["item"] as Map<String, Any>

    /**
     * totalCount arrives as a Double like 12.0, which the pattern formats as "12" for parseInt.
     */
    fun parseGovApiItemTotalCount(data: String) =
        Integer.parseInt(
            DecimalFormat("###").format(
                ((Gson().fromJson<Map<*, *>>(
                    data,
                    type
                )["response"] as Map<*, *>)["body"] as Map<*, *>)["totalCount"] as Double
            ))

    fun parseGovApiItems(data: String): Map<String, Any>? {
        val response =
            (Gson().fromJson<Map<*, *>>(data, type)["response"] as Map<*, *>)["body"] as Map<*, *>

        // Null when totalCount is zero or items is an empty string.
        if (response["totalCount"] as Double > 0)
            if (response["items"] != "") {
                return response["items"] as Map<String, Any>
            }
        return null
    }
}
