package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.manager.GovDataParseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun loadAndShowItems(
    scope: CoroutineScope,
    activity: SearchActivity,
    contentTypeId: String,
    totalCount: Int,
    manager: GovDataParseManager,
    responseText: String
) {
    // The count is recorded for contentTypeId even when it is zero.
    activity.itemCountMap[contentTypeId] = totalCount
    if (totalCount <= 0) {
        // This runs off the main thread, so the views are left to the handler: it goes on with the
        // next category, and its updateResultLayout shows the empty text when none has items.
        activity.exitHandler.sendMessage(activity.exitHandler.obtainMessage(SearchActivity.HD_RESPONSE_API, contentTypeId))
    } else {
        // This is launched rather than awaited, so parsing continues without waiting for the view
        // change.
        scope.launch(Dispatchers.Main) {
            showSearchResults(activity)
        }

        val serviceItemData = withContext(Dispatchers.IO) {
            fetchGovItems(manager, responseText)
        } ?: run {
            Timber.d(" Empty Item ")
            // Sends HD_RESPONSE_API with contentTypeId to exitHandler, and the return skips saving.
            activity.exitHandler.sendMessage(activity.exitHandler.obtainMessage(SearchActivity.HD_RESPONSE_API, contentTypeId))
            return
        }

        // "item" holds a list of maps, or a single map when it cannot be cast to a list
        val arrayList = try {
            serviceItemData["item"] as ArrayList<Map<String, Any>>
        }
        catch (e: Exception) { Timber.e(e)
            // A single map is wrapped so that saveSearchItems always receives a list.
            arrayListOf(serviceItemData["item"] as Map<String, Any>)
        }

        activity.saveSearchItems(arrayList, contentTypeId)
    }
}
