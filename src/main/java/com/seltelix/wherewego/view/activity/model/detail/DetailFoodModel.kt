package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 맛집 디테일 아이템
@Parcelize
data class DetailFoodModel(
    var infoCenter: String,  // 문의
    var firstMenu: String,   // 대표 메뉴
    var treatMenu: String,   // 취급 메뉴
    var openTime: String,    // 영업 시간
    var parking: String,     // 주차 여부
    var restDate: String     // 쉬는 날
) : Parcelable
