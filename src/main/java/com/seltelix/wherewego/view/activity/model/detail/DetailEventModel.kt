package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 세부 페이지 행사 정보를 위한 모델객체
 */
@Parcelize
data class DetailEventModel(
    var place: String,        // 행사 장소명
    var date: String,         // 행사 날짜
    var placeInfo: String,    // 행사 장소명 세부 정보
    var useFee: String,       // 사용 요금
    var ageLimit: String,     // 관람 가능 연령
    var bookingPlace: String, // 예매 장소명
) : Parcelable
