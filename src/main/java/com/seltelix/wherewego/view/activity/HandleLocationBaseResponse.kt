package com.seltelix.wherewego.view.activity

import com.seltelix.utils.CommonUtil
import com.seltelix.wherewego.api.ApiCode
import com.seltelix.wherewego.manager.GovDataParseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

suspend fun handleLocationBaseResponse(activity: SearchActivity, response: Response<String>, contentTypeId: String) {
    // The progress bar is hidden before the success check, so failed responses also hide it.
    CommonUtil.hideLoadingProgress(activity.binding.pbLoading, activity.activity)
    Timber.d("locationBaseData response = ${response.body()}")
    if (response.isSuccessful) {
        // A null body becomes the text "null", which is still parsed.
        val responseText = response.body().toString()
        val manager = GovDataParseManager.getInstance()

        // Any result code other than success ends handling with no further action.
        if (withContext(Dispatchers.IO) { fetchResCode(manager, responseText) } == ApiCode.RES_SUCCESS_CODE) {
            val totalItemCount = withContext(Dispatchers.IO) { fetchTotalItemCount(manager, responseText) }
            Timber.d("GovData TotalItemCount = $totalItemCount, contentTypeId = $contentTypeId")
            // This scope is passed on so the launched main-thread work runs as its child.
            withContext(Dispatchers.Default) {
                loadAndShowItems(
                    this,
                    activity,
                    contentTypeId,
                    totalItemCount,
                    manager,
                    responseText
                )
            }
            // The handler goes on with the next category, and clears isLoadingPage once all have
            // answered.
            return
        }
    }
    // A failed response ends the round, so the scroll listener may ask again.
    activity.isLoadingPage = false
}
