package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 레저 디테일 아이템
@Parcelize
data class DetailLeportsModel(
    var infoCenter: String,  // 문의
    var parking: String,     // 주차 여부
    var parkingFee: String,  // 주차 과금
    var restDate: String,    // 쉬는 날
    var useTime: String,     // 이용 시간
    var openPeriod: String   // 오픈 기간
) : Parcelable
