/*
 * Requests location-based data for the content type at index i, which must be in range.
 */
package com.seltelix.wherewego.view.activity

suspend fun loadContentType(activity: SearchActivity, contentTypeIds: ArrayList<String>,i: Int) {
    val contentTypeId = contentTypeIds[i]
    activity.callLocationBaseApi(contentTypeId)
}
