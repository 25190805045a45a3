package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 세부 페이지 문화시설을 위한 객체
 */
@Parcelize
data class DetailCultureModel(
    var infoCenter: String,
    var parking: String,
    var useFee: String,
    var useTime: String,
    var restDate: String
) : Parcelable
