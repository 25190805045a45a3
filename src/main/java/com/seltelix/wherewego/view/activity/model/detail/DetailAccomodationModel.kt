package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 세부 페이지 숙박 정보를 위한 객체
 */
@Parcelize
data class DetailAccomodationModel(
    var infoCenter: String,    // 문의및안내
    var scaleLodging: String,  // 수용가능인원
    var subFacility: String,   // 부대시설
    var roomType: String,      // 객실유형
    var checkInTime: String,   // 입실시간
    var checkOutTime: String,  // 퇴실시간
    var checkCooking: String,  // 객실내취사여부
    var foodPlace: String,     // 식음료장
) : Parcelable
