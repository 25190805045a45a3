package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 세부 페이지 여행 코스를 위한 객체
 */
@Parcelize
data class DetailCourseModel(
    var distance: String,  // 코스 총거리
    var takeTime: String,  // 코스 총 소요 시간
) : Parcelable
