package com.seltelix.wherewego.view.activity

import androidx.lifecycle.lifecycleScope
import com.seltelix.utils.CommonUtil
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * 위치기반 Retrofit 콜백
 */
class LocationBaseCallback(
    private val activity: SearchActivity,
    private val contentTypeId: String
) : Callback<String> {
    /**
     * Clearing isLoadingPage lets ScrollEndLoader request another page after a failed call, and a
     * next page that failed keeps its number for that request.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        activity.isLoadingPage = false
        if (activity.currentPageNo > 1 && contentTypeId == activity.contentTypeIdList[0]) activity.currentPageNo -= 1
        CommonUtil.hideLoadingProgress(activity.binding.pbLoading, activity.activity)
        Timber.d("locationBaseData onFailure ${t.message}")
    }

    /**
     * The response is handled in the activity's lifecycleScope, so the work is cancelled once the
     * activity is destroyed.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // 응답 처리는 lifecycleScope 코루틴에서 수행
        activity.lifecycleScope.launch {
            handleLocationBaseResponse(
                activity = activity,
                response = response,
                contentTypeId = contentTypeId
            )
        }
    }
}
