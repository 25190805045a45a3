package com.seltelix.wherewego.view.activity

import android.view.View
import com.seltelix.wherewego.manager.GovDataParseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun loadAndShowItems(
    scope: CoroutineScope,
    activity: SearchActivity,
    contentId: String,
    totalCount: Int,
    manager: GovDataParseManager,
    responseText: String
) {
    // The count is recorded for contentId even when it is zero.
    activity.itemCountMap[contentId] = totalCount
    if (totalCount <= 0) {
        activity.apply {
            binding.tvSearchResultEmpty.visibility = View.VISIBLE
            binding.rvSearch.visibility = View.GONE
        }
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
            // Sends message 2 with contentId to exitHandler, and the return skips saving.
            activity.exitHandler.sendMessage(activity.exitHandler.obtainMessage(2, contentId))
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

        activity.saveSearchItems(arrayList, contentId)
    }
}
