/*
 * Handles a detail-screen response. It reads the body text and its result code off the main
 * thread, then either reports failure or binds the item to the activity. A failing code shows a
 * toast with that code and navigates back. A success code fetches the item's data map and picks a
 * bind method from its content type id. Paired ids share one bind method, and the tour course id
 * is the only one without a pair.
 */
package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.R
import com.seltelix.wherewego.api.ApiCode
import com.seltelix.wherewego.manager.GovDataParseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import splitties.toast.toast
import timber.log.Timber

class ResultHandler(
    private val activity: DetailActivity,
    private val response: Response<String>,
    private val manager: GovDataParseManager
) {
    /**
     * The body text is read once and reused by both the code lookup and the item fetch. Each
     * blocking step runs on Dispatchers.IO, while the toast and bind calls run on the caller's
     * context.
     */
    suspend fun handle() {
        val bodyTxt = withContext(Dispatchers.IO) {
            ResponseBodyTextReader(response)()
        }
        val resCode = withContext(Dispatchers.IO) {
            ResCodeLookup(manager, bodyTxt)()
        }

        // Returning here skips ItemDataFetcher, so nothing is bound on failure.
        if (ApiCode.RES_SUCCESS_CODE != resCode) {
            activity.toast(
                "[$resCode] ${activity.getString(R.string.msg_service_unavailable)}"
            )
            activity.onBackPressed()
            return
        }

        val dataMap = withContext(Dispatchers.IO) {
            ItemDataFetcher(manager, bodyTxt)()
        }
        // The value must be a Double, and a missing or differently typed value throws here. For
        // example, 12.0 becomes "12.0", the text before the dot is "12", and the id is 12.
        val ctString = (dataMap["contenttypeid"] as Double).toString()
        val subStr = ctString.substring(0, ctString.indexOf("."))
        val contentTypeId = subStr.toInt()
        Timber.d("Detail Intro tmp[$ctString] contentTypeId[$contentTypeId]")
        // Checked in order against each known id. An id that matches none falls through, and
        // nothing is bound or shown.
        if (ApiCode.CONTENT_TYPE_TOUR_ID == contentTypeId) {
            activity.bindTour(dataMap)
        } else if (ApiCode.CONTENT_TYPE_GLOBAL_TOUR_ID == contentTypeId) {
            activity.bindTour(dataMap)
        } else if (ApiCode.CONTENT_TYPE_CULTURE_ID == contentTypeId) {
            activity.bindCulture(dataMap)
        } else if (ApiCode.CONTENT_TYPE_GLOBAL_CULTURE_ID == contentTypeId) {
            activity.bindCulture(dataMap)
        } else if (ApiCode.CONTENT_TYPE_EVENT_ID == contentTypeId) {
            activity.bindEvent(dataMap)
        } else if (ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID == contentTypeId) {
            activity.bindEvent(dataMap)
        } else if (ApiCode.CONTENT_TYPE_LEPORTS_ID == contentTypeId) {
            activity.bindLeports(dataMap)
        } else if (ApiCode.CONTENT_TYPE_GLOBAL_LEPORTS_ID == contentTypeId) {
            activity.bindLeports(dataMap)
        } else if (ApiCode.CONTENT_TYPE_ACCOMODATIONS_ID == contentTypeId) {
            activity.bindAccom(dataMap)
        } else if (ApiCode.CONTENT_TYPE_GLOBAL_ACCOMODATIONS_ID == contentTypeId) {
            activity.bindAccom(dataMap)
        } else if (ApiCode.CONTENT_TYPE_SHOPPING_ID == contentTypeId) {
            activity.bindShop(dataMap)
        } else if (ApiCode.CONTENT_TYPE_GLOBAL_SHOPPING_ID == contentTypeId) {
            activity.bindShop(dataMap)
        } else if (ApiCode.CONTENT_TYPE_FOOD_ID == contentTypeId) {
            activity.bindFood(dataMap)
        } else if (ApiCode.CONTENT_TYPE_GLOBAL_FOOD_ID == contentTypeId) {
            activity.bindFood(dataMap)
        } else if (ApiCode.CONTENT_TYPE_TOUR_COURSE_ID == contentTypeId) {
            activity.bindCourse(dataMap)
        }
    }
}
