/*
 * Reads the response body and its result code on the IO dispatcher, then either shows the code in
 * a toast and leaves DetailActivity, or writes the parsed item's overview text into the activity's
 * data and its description view.
 */
package com.seltelix.wherewego.view.activity

import android.widget.Toast
import com.seltelix.wherewego.R
import com.seltelix.wherewego.api.ApiCode
import com.seltelix.wherewego.manager.GovDataParseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import splitties.toast.createToast

class LoadDetailCoroutine(
    private val manager: GovDataParseManager,
    private val activity: DetailActivity,
    private val response: Response<String>
) {
    /**
     * Must be called on the main thread, because each withContext returns here before the toast
     * and the view updates.
     */
    suspend operator fun invoke() {
        val body = withContext(Dispatchers.IO) {
            ResponseBodyToString(response)()
        }
        val code = withContext(Dispatchers.IO) {
            ResCodeFetcher(manager, body)()
        }
        // Any result code other than success closes the screen
        if (ApiCode.RES_SUCCESS_CODE != code) {
            activity.createToast(
                "[$code] ${activity.getString(R.string.msg_service_unavailable)}",
                Toast.LENGTH_SHORT
            ).show()
            activity.onBackPressed()
            return
        }
        val item = manager.parseGovApiItemData(body)
        // An "overview" entry that is missing or not a String reaches fromHtml as null.
        activity.detailData.destDescription = activity.fromHtml(item["overview"] as? String)
        activity.binding.tvDesc.text = activity.detailData.destDescription
    }
}
