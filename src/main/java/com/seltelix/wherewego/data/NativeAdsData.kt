/*
 * Holds JSON-mapped settings for one native ad; every field is nullable, and imageUrl is read from
 * the "imgUrl" key.
 */
package com.seltelix.wherewego.data

import com.google.gson.annotations.SerializedName

data class NativeAdsData(
    @SerializedName("isShow")
    val isShow: Boolean?,

    @SerializedName("startDate")
    val startDate: String?,

    @SerializedName("endDate")
    val endDate: String?,

    @SerializedName("imgUrl")
    val imageUrl: String?,

    @SerializedName("linkUrl")
    val linkUrl: String?
)
