/*
 * Runs SearchResultBuilder.build on one item list in a coroutine launched in the caller's scope,
 * and returns that coroutine's Job.
 */
package com.seltelix.wherewego.view.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * SearchResultBuilder를 코루틴으로 실행하는 런처
 */
class SearchListLauncher(
    private val itemList: ArrayList<Map<String, Any?>>,
    private val activity: SearchActivity,
    private val tag: String
) {
    fun start(scope: CoroutineScope): Job =
        scope.launch {
            // Each call makes a new builder, which ends by posting HD_RESPONSE_API with the tag.
            SearchResultBuilder(
                itemList = itemList,
                activity = activity,
                tag = tag
            ).build()
        }
}
