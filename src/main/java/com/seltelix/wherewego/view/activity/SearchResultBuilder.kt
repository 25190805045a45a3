package com.seltelix.wherewego.view.activity

import com.seltelix.wherewego.api.ApiCode
import com.seltelix.wherewego.data.SearchItemData
import com.seltelix.wherewego.util.DateUtil
import com.seltelix.wherewego.util.StringUtil
import java.util.Calendar
import timber.log.Timber

/**
 * API 응답 JSON을 SearchItemData로 변환하면서
 * - 이미지 URL(firstimage)/기본정보(title/address/tel)
 * - 거리(dist)
 * - 이벤트(contentTypeId) 수정일 필터
 * 등을 적용해 activity.searchItemList에 추가하는 역할을 담당한다.
 *
 * - 이벤트는 modifiedtime이 기준 시각 이후인 경우에만 노출
 * - 목록 추가 후에는 Exit Handler로 마무리 작업을 트리거
 */
class SearchResultBuilder(
    private val itemList: ArrayList<Map<String, Any?>>,
    private val activity: SearchActivity,
    private val tag: String
) {
    /** API 응답 아이템을 SearchItemData로 변환하여 리스트에 저장 */
    suspend fun build() {
        try {
            Timber.d("itemList size ==> ${itemList.size}")

            // An empty list still reaches the exit message below.
            if (itemList.size > 0) {
                var data: SearchItemData
                // An item that can't be read is left out, and the items after it are still added.
                for (i in itemList.indices) try {
                    val item = itemList[i]

                    // mapy may arrive as a numeric string or as a Double. Any other type leaves the
                    // item out.
                    val mapY = try {
                        (item["mapy"] as String).toDouble()
                    } catch (e: ClassCastException) {
                        item["mapy"] as Double
                    }

                    val mapX = try {
                        (item["mapx"] as String).toDouble()
                    } catch (e: ClassCastException) {
                        item["mapx"] as Double
                    }

                    val imgUrl = activity.fromHtml(item["firstimage"] as? String)
                    val title = activity.fromHtml(item["title"] as? String)
                    val address = activity.fromHtml(item["addr1"] as? String)
                    val call = activity.fromHtml(item["tel"] as? String)
                    // A missing dist becomes -1 before conversion. A missing contentid or
                    // contenttypeid also becomes -1.
                    val meterDistance = (item["dist"] as? Double)?.toInt() ?: -1
                    val distance = StringUtil.convertMeterToKm(meterDistance)
                    val contentId = (item["contentid"] as? Double)?.toInt() ?: -1
                    val contentTypeId = (item["contenttypeid"] as? Double)?.toInt() ?: -1

                    data = SearchItemData(
                        imgUrl,
                        title,
                        address,
                        call,
                        distance,
                        contentId,
                        contentTypeId,
                        mapY,
                        mapX
                    )

                    Timber.d("[$i]$data")

                    if (ApiCode.CONTENT_TYPE_EVENT_ID == data.contentTypeId || ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID == data.contentTypeId) {
                        // 이벤트: addDate로 구한 기준 시각보다 modifiedtime이 큰 항목만 포함
                        val toDate = DateUtil.getDataTime("yyyyMMddHHmmss")
                        // Only events whose modifiedtime is later than this cutoff are added.
                        val timeLong = DateUtil.addDate(toDate, "yyyyMMddHHmmss", Calendar.MONTH, -1).toLong()
                        try {
                            // modifiedtime is read as Int first, then as Double. Any other type
                            // leaves the item out.
                            val oItemModifiedTime = item["modifiedtime"] as Int
                            if (timeLong < oItemModifiedTime) {
                                addItem(data)
                            }
                        } catch (e: ClassCastException) {
                            val oItemModifiedTime = item["modifiedtime"] as Double
                            if (timeLong < oItemModifiedTime) {
                                addItem(data)
                            }
                        }
                    } else {
                        // Non-event items are added without the eventItemCount increment.
                        activity.searchItemList.add(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            Timber.d("Before Handler searchItemList Size = ${activity.searchItemList.size}")
            // The message is HD_RESPONSE_API and carries the tag as obj.
            activity.exitHandler.sendMessage(activity.exitHandler.obtainMessage(SearchActivity.HD_RESPONSE_API, tag))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addItem(data: SearchItemData) {
        activity.searchItemList.add(data)
        // eventItemCount counts only events that passed the modifiedtime cutoff.
        activity.eventItemCount++
    }
}
