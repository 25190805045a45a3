/*
 * Builds Retrofit clients for two servers from the mutable base URLs below. service returns
 * response bodies as raw strings through the scalars converter, while adsService maps JSON into
 * objects through Gson. Both getters build a new Retrofit and OkHttpClient on every read, so a
 * change to either URL takes effect at the next access.
 */
package com.seltelix.wherewego.retrofit

import com.seltelix.wherewego.retrofit.service.AdsService
import com.seltelix.wherewego.retrofit.service.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiManager {
    // The servers' addresses: the tests and the start command point them at the stand-ins.
    var serviceUrl = "https://api.visitkorea.or.kr/openapi/service/rest/"
    var adsServiceUrl = "https://api.example:14080/"

    /**
     * Retrofit rejects a base URL whose path does not end with a slash, so serviceUrl must keep
     * its trailing one.
     */
    val service: ApiService
        get() = Retrofit.Builder()
                .baseUrl(serviceUrl)
                .client(OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService::class.java)

    val adsService: AdsService
        get() = Retrofit.Builder()
                .baseUrl(adsServiceUrl)
                .client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AdsService::class.java)
}
