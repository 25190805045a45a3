/*
 * Hides the empty-result text and shows the list; launched on Dispatchers.Main.
 */
package com.seltelix.wherewego.view.activity

import android.view.View

suspend fun showSearchResults(activity: SearchActivity) {
    activity.binding.tvSearchResultEmpty.visibility = View.GONE
    activity.binding.rvSearch.visibility = View.VISIBLE
}
