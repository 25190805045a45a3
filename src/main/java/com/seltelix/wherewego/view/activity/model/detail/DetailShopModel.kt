package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 쇼핑 디테일 아이템
@Parcelize
data class DetailShopModel(
    var infoCenter: String,  // 문의
    var guide: String,       // 길안내
    var openTime: String,    // 영업 시간
    var saleItem: String,    // 판매 품목
    var parking: String,     // 주차 여부
    var restDate: String     // 쉬는 날
) : Parcelable
