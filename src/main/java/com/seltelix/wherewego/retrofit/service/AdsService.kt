/*
 * Declares a bodyless POST to the ads path, resolved against ApiManager.adsServiceUrl and decoded
 * by Gson into NativeAdsData.
 */
package com.seltelix.wherewego.retrofit.service

import com.seltelix.wherewego.data.NativeAdsData
import retrofit2.Call
import retrofit2.http.POST

interface AdsService {
    @POST("ads/ologia")
    fun getNativeAds(): Call<NativeAdsData>
}
