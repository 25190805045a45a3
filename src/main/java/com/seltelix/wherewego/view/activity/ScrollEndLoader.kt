package com.seltelix.wherewego.view.activity

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import splitties.toast.createToast
import timber.log.Timber

/**
 * RecyclerView 스크롤이 끝에 도달했을 때
 * 다음 페이지를 로딩하는 컴포넌트
 *
 * - 스크롤이 더 이상 내려가지 않고(recyclerView.canScrollVertically(1) == false),
 *   현재 로딩 중이 아닌 경우에 페이징 로딩을 수행한다.
 * - 전체 아이템(totalItemCount) > 현재 표시 아이템(sortedItemList.size)일 때만 다음 페이지를 요청한다.
 */
class ScrollEndLoader(
    private val recyclerView: RecyclerView,
    private val activity: SearchActivity
) {
    suspend fun load() {
        // canScrollVertically(1) is false only at the bottom. isLoadingPage stops a second request
        // while one is pending, from here until the round of categories has answered.
        if (!recyclerView.canScrollVertically(1) && !activity.isLoadingPage) {
            Timber.d("onScrollStateChanged totalItemCount = ${activity.totalItemCount}, sortedItemList.size = ${activity.sortedItemList.size}")

            if (activity.totalItemCount > activity.sortedItemList.size) {
                activity.isLoadingPage = true
                // The page number is raised before the call, so the request fetches the next page.
                activity.currentPageNo += 1
                // Only the first content type is paged. An empty list throws here.
                val contentTypeId = activity.contentTypeIdList[0]
                activity.callLocationBaseApi(contentTypeId)
            } else {
                activity.createToast("마지막 목록 입니다.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
