/*
 * Holds one search result's display text, image URL, content ids and coordinates.
 */
package com.seltelix.wherewego.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchItemData(
    var imgUrl: String, //이미지 URL
    var title: String, // 제목
    var address: String,   //주소
    var phoneNo: String, //전화번호
    var distance: String, //거리
    var contentId: Int,
    var contentTypeId: Int,
    var latitude : Double,
    var longitude: Double
)       : Parcelable
